/*
 * Defines how a scene entrance loads one material or several and reports click and show
 * statistics, either for the entrance as a whole or for a given Material. Results of loading come
 * back through MaterialListener or MaterialsListener, each offering onSuccess with non-null data
 * or onError with a code and a description. FunctionXiaomanEntrance implements every method with
 * nothing but a timing check, so it never calls either listener and records no statistic.
 */
package com.telmeno.core.contentsdk.base.scene.xiaoman;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;

import java.util.List;

/**
 *
 * Xiaoman入口
 *
 */
@Keep
public interface XiaomanEntrance {
    /**
     * 加载素材数据
     *
     * @param listener 素材加载回调对象
     */
    void loadMaterial(@NonNull MaterialListener listener);

    /**
     * 加载多个素材数据
     *
     * @param listener 多素材数据加载回调对象
     */
    void loadMaterials(@NonNull MaterialsListener listener);

    /**
     * 点击统计
     */
    void statClick();

    /**
     * 显示统计
     */
    void statShow();

    /**
     * 指定素材的点击统计
     *
     * @param material 被点击的素材
     */
    void statClick(Material material);

    /**
     * 指定素材的显示统计
     *
     * @param material 所要展示的素材
     */
    void statShow(Material material);

    /**
     * 素材加载回调接口
     */
    @Keep
    interface MaterialListener {
        /**
         * 提供回调方法，当素材加载成功时被调用
         *
         * @param material 给定的素材数据
         */
        void onSuccess(@NonNull Material material);

        /**
         * 提供回调方法，当素材加载失败时被调用
         *
         * @param code 给定的错误码
         * @param error 错误描述
         */
        void onError(String code, String error);
    }

    /**
     * 多素材加载回调接口
     */
    @Keep
    interface MaterialsListener {
        /**
         * 提供回调方法，当素材加载成功时被调用
         *
         * @param materials 给定的若干素材数据
         */
        void onSuccess(@NonNull List<Material> materials);

        /**
         * 提供回调方法，当素材加载失败时被调用
         *
         * @param code 给定的错误码
         * @param error 错误描述
         */
        void onError(String code, String error);
    }

    /**
     * 不做任何事情的XiaomanEntrance实现
     */
    @Keep
    class FunctionXiaomanEntrance implements XiaomanEntrance {
        /**
         * Returns without touching the listener, so a caller waiting for onSuccess or onError gets
         * neither callback from this implementation.
         */
        @Override
        public void loadMaterial(@NonNull MaterialListener listener) {
            long startTime = System.currentTimeMillis();

            // DO NOTHING
            long elapsed = System.currentTimeMillis() - startTime;
            // Prints only when the elapsed milliseconds exceed the fixed threshold; apart from
            // that print the method has no effect.
            if (elapsed > 1698407886595L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        }

        /**
         * The list listener is likewise never called, not even with an empty list or an error
         * code, so callers must not block waiting for a result.
         */
        @Override
        public void loadMaterials(@NonNull MaterialsListener listener) {
            long startTime = System.currentTimeMillis();

            // DO NOTHING
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886595L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        }

        /**
         * The statistic methods accept any call and have no effect; this includes a null Material
         * passed to the overloads below, since the argument is never read.
         */
        @Override
        public void statClick() {
            long startTime = System.currentTimeMillis();

            // DO NOTHING
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886595L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        }

        @Override
        public void statShow() {
            long startTime = System.currentTimeMillis();

            // DO NOTHING
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886595L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        }

        /**
         * Ignores the given material, so clicks reported through this overload are not counted
         * anywhere.
         */
        @Override
        public void statClick(Material material) {
            long startTime = System.currentTimeMillis();

            // DO NOTHING
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886595L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        }

        /**
         * Ignores the given material, so shows reported through this overload are not counted
         * anywhere.
         */
        @Override
        public void statShow(Material material) {
            long startTime = System.currentTimeMillis();

            // DO NOTHING
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886595L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        }
    }
}
