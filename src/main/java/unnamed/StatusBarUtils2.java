/*
 * Exposes StatusBarHelper2 and StatusBarUtils calls in Activity form: a light status bar, the
 * status bar height from the activity's resources, and a top margin set to that height.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * StatusBarHelper2 在 Activity 上的调用形式
 */
public class StatusBarUtils2 extends StatusBarHelper2 {

    public static void setLightStatusBar(Activity activity) {
        StatusBarHelper2.setLightStatusBar(activity);
    }

    public static int getStatusBarHeight(Activity activity) {
        return StatusBarUtils.resolveStatusBarHeight(activity.getResources());
    }

    // 把 View 的上边距设为状态栏高度
    public static void setViewTopMarginToStatusBar(Activity activity, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views whose layout params are null or carry no margins are left unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = getStatusBarHeight(activity);
            view.setLayoutParams(params);
        }
    }
}
