/*
 * Thin static wrappers that pass status bar and window calls to StatusBarUtils, and one navigation
 * bar query to KeyboardUtils2, returning their results unchanged. Each wrapper times the delegated
 * call and prints the elapsed milliseconds followed by a StringDecoder message only when they
 * exceed a fixed threshold. No state is kept between calls, so the only ordering rules are
 * whatever the delegates need.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;

/**
 * Wrappers around StatusBarUtils; each call prints its duration when it exceeds a fixed threshold.
 */
public class StatusBarHelper2 {

    /**
     * Passes the activity, flag, color and alpha unchanged to StatusBarUtils.setStatusBarColor.
     */
    public static void applyWindowFlags(@NonNull Activity activity, boolean isLightStatusBar, int color, int alpha) {
        long startTime = System.currentTimeMillis();
        StatusBarUtils.setStatusBarColor(activity, isLightStatusBar, color, alpha);
        long endTime = System.currentTimeMillis();
        // Elapsed time is in whole milliseconds from currentTimeMillis; the printed line puts the
        // duration first, then the decoded text.
        if ((endTime - startTime) > 1698407880528L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static int getStatusBarHeight(Resources resources) {
        long startTime = System.currentTimeMillis();
        // The height comes straight from StatusBarUtils.resolveStatusBarHeight; the timing around
        // it does not alter the value.
        int height = StatusBarUtils.resolveStatusBarHeight(resources);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1698407880528L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return height;
    }

    public static void makeFullScreen(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Only the activity is passed on, to StatusBarUtils.setTransparentStatusBar.
        StatusBarUtils.setTransparentStatusBar(activity);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1698407880528L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void applyViewPadding(Context context, View rootView) {
        long startTime = System.currentTimeMillis();
        // Both the context and the view go to setViewHeightToStatusBar; this wrapper changes
        // nothing on the view itself.
        StatusBarUtils.setViewHeightToStatusBar(context, rootView);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1698407880528L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static int getNavigationBarHeight(Resources res) {
        long startTime = System.currentTimeMillis();
        // The res argument is not passed on; the height comes from KeyboardUtils2 alone, so the
        // Resources a caller supplies have no effect on the result.
        int height = KeyboardUtils2.getNavigationBarHeight();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1698407880528L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return height;
    }

    public static void setWindowTransparent(Window window) {
        long startTime = System.currentTimeMillis();
        // Works on a Window rather than an Activity, through StatusBarUtils.setTranslucentFlag.
        StatusBarUtils.setTranslucentFlag(window);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1698407880528L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void setLightStatusBar(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Delegates to StatusBarUtils.setDarkStatusIcon with the activity only; no flag or colour
        // is passed.
        StatusBarUtils.setDarkStatusIcon(activity);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1698407880528L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void setStatusBarDarkMode(Activity activity, boolean isLightStatusBar) {
        long startTime = System.currentTimeMillis();
        // The boolean is forwarded as the second argument of
        // StatusBarUtils.setStatusBarTranslucent.
        StatusBarUtils.setStatusBarTranslucent(activity, isLightStatusBar);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1698407880528L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
