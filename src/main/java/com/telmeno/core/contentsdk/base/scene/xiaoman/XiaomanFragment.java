/*
 * Describes a content fragment wrapper that the host asks about the back key, destroys and unwraps
 * into an androidx Fragment. The host also gives it an ExtraFunction and, through
 * ContentLoadingAware, a loading listener. SimpleXiaomanFragment implements each method with only
 * a timing check plus fixed results: false for the back key and a new empty Fragment.
 */
package com.telmeno.core.contentsdk.base.scene.xiaoman;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentLoadingAware;
import com.telmeno.core.contentsdk.base.ContentStateListener;

/**
 *
 * Xiaoman Fragment
 *
 */
public interface XiaomanFragment extends ContentLoadingAware {
    /**
     * 判断Fragment是否拦截了返回键
     *
     * @return 如果Fragment拦截返回键返回true，否则返回false
     */
    boolean backPressed();

    /**
     * Fragment销毁时会被调用
     */
    void destroy();

    /**
     * 获取Fragment
     *
     * @return Fragment对象
     */
    Fragment getNativeFragment();

    /**
     * 设置额外功能
     *
     * @param extraFunction 额外功能对象
     */
    void setExtraFunction(@NonNull ExtraFunction extraFunction);

    /**
     * 一个不会做任何事情的XiaomanFragment实现
     */
    @Keep
    class SimpleXiaomanFragment implements XiaomanFragment {
        /**
         * Returning false tells the host the back key was not consumed, so the host's own back
         * handling runs.
         */
        @Override
        public boolean backPressed() {
            long startTime = System.currentTimeMillis();

            // DO NOTHING
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886596L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
            return false;
        }

        /**
         * Nothing is held, so destroy has nothing to release and can be called any number of
         * times.
         */
        @Override
        public void destroy() {
            long startTime = System.currentTimeMillis();

            // DO NOTHING
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886596L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
        }

        /**
         * A new empty Fragment is created on every call, so two calls return different instances.
         * A caller that attaches one should keep that instance rather than call again.
         */
        @Override
        public Fragment getNativeFragment() {
            long startTime = System.currentTimeMillis();

            Fragment retval =  new Fragment();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886596L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            return retval;
        }

        /**
         * The ExtraFunction is not stored, so nothing in this class can use it later.
         */
        @Override
        public void setExtraFunction(@NonNull ExtraFunction extraFunction) {
            long startTime = System.currentTimeMillis();

            // DO NOTHING
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886596L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
        }

        /**
         * The loading listener is not kept, so it never receives a state change from this
         * fragment.
         */
        @Override
        public void setLoading(@NonNull ContentStateListener listener) {
            long startTime = System.currentTimeMillis();

            // DO NOTHING
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886596L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
        }
    }
}
