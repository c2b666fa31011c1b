/*
 * Keeps one shared holder for a splash ad, weak references to its view and the window's decor
 * view, and a small-window support flag, and shrinks a splash view into a corner window. Weak
 * references let those views be collected while still stored. clear resets everything, including
 * the flag. startClickEyeAnimation uses only the stored decor view, for sizing; the view to shrink
 * and a fallback container are passed in by the caller.
 */
package com.telmeno.core.adcore.ad.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.WeakReference;

/**
 * 穿山甲开屏的"点睛"小窗：开屏结束时把开屏视图缩到页面右下角，动画结束后视图以小窗大小留待平台在容器中再展示
 */
public class SplashClickEyeManager {
    private static final int ANIMATION_TIME = 300;
    private static SplashClickEyeManager instance;
    private CSJSplashAd splashAd;
    private WeakReference<View> splashView;
    private WeakReference<View> decorView;
    private boolean supportClickEye;

    /**
     * Created lazily; synchronized so two concurrent first calls cannot build two instances.
     */
    public static synchronized SplashClickEyeManager getInstance() {
        if (instance == null) {
            instance = new SplashClickEyeManager();
        }
        return instance;
    }

    public void setSplashInfo(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = new WeakReference<>(splashView);
        this.decorView = new WeakReference<>(decorView);
    }

    public boolean isSupportClickEye() {
        return supportClickEye;
    }

    public void setSupportClickEye(boolean supportClickEye) {
        this.supportClickEye = supportClickEye;
    }

    public void clear() {
        splashAd = null;
        splashView = null;
        decorView = null;
        supportClickEye = false;
    }

    public void startClickEyeAnimation(View splash, ViewGroup container, AnimationCallback callback) {
        if (splash == null || container == null) {
            return;
        }
        View decor = decorView != null ? decorView.get() : null;
        // The decor view is used only while it is still alive and has been laid out; otherwise the
        // container sets the frame size.
        View frame = decor != null && decor.getWidth() > 0 ? decor : container;
        int width = frame.getWidth(), height = frame.getHeight();
        int margin = (int) (16 * splash.getResources().getDisplayMetrics().density);
        // The window is 0.3 of the frame's shorter side, in 9:16 portrait; for example, a
        // 1080x2340 frame gives 324 wide and 324*16/9 = 576 tall.
        int eyeWidth = Math.round(Math.min(width, height) * 0.3f);
        int eyeHeight = eyeWidth * 16 / 9;
        // With the pivot at the top-left, scaling shrinks toward the origin, so the translation
        // alone places the window. The bottom gap is six margins, against one on the right.
        splash.setPivotX(0);
        splash.setPivotY(0);
        if (callback != null) {
            callback.animationStart(ANIMATION_TIME);
        }
        splash.animate()
                .scaleX(splash.getWidth() > 0 ? (float) eyeWidth / splash.getWidth() : 0.3f)
                .scaleY(splash.getHeight() > 0 ? (float) eyeHeight / splash.getHeight() : 0.3f)
                .translationX(width - eyeWidth - margin)
                .translationY(height - eyeHeight - margin * 6)
                .setDuration(ANIMATION_TIME)
                .withEndAction(() -> {
                    // At the end the view leaves its parent and its scale and translation are
                    // reset. The small size then comes from layout params: window-sized, at the
                    // bottom-right, with the same margins. That gravity only takes effect under a
                    // FrameLayout parent.
                    if (splash.getParent() instanceof ViewGroup) {
                        ((ViewGroup) splash.getParent()).removeView(splash);
                    }
                    splash.setScaleX(1);
                    splash.setScaleY(1);
                    splash.setTranslationX(0);
                    splash.setTranslationY(0);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(eyeWidth, eyeHeight, Gravity.END | Gravity.BOTTOM);
                    lp.setMargins(0, 0, margin, margin * 6);
                    splash.setLayoutParams(lp);
                    if (callback != null) {
                        callback.animationEnd();
                    }
                });
    }

    public interface AnimationCallback {
        void animationStart(int animationTime);

        void animationEnd();
    }
}
