/*
 * Overlays a colored View across the top of an activity's decor view, sized to the status bar
 * height, and can switch the status bar icons to dark. The constructor adds the overlay at once,
 * so each new instance adds another view, and setColor only repaints it.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏（4.4）下在状态栏位置铺一层着色 View
 */
public class StatusBarTinter {
    private final View decorView;
    private final View tintView;

    public StatusBarTinter(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        ViewGroup decor = (ViewGroup) decorView;
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(activity.getResources()));
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        decor.addView(tintView);
    }

    public void setColor(int color) {
        tintView.setBackgroundColor(color);
    }

    // 深色状态栏图标
    public void setDarkMode(boolean dark) {
        // Below API 23 nothing changes; from API 23 on, only the light status bar flag is set or
        // cleared and the other flags are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
