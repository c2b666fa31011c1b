/*
 * Resizes the activity's content view so that it fits above the soft keyboard. The constructor
 * takes the first child of the android.R.id.content frame, registers a global layout listener on
 * it and caches its FrameLayout params. On each layout pass the listener calls adjustLayout.
 * adjustLayout reads the visible window height through getVisibleHeight and, when that height has
 * changed, rewrites the child's height and requests a new layout. previousVisibleHeight is the
 * state that skips work while the height holds steady, and unregister removes the listener to stop
 * the callbacks.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import com.syvetor.vipgift.StringDecoder;

/**
 * 软键盘弹出/收起时调整内容区域高度
 */
public class KeyboardHeightAdjuster {

    /**
     * Root content frame; its measured height is the full height that every adjustment starts
     * from.
     */
    private final FrameLayout contentFrame;
    private View contentChild;
    private FrameLayout.LayoutParams contentParams;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Last visible height handled; it starts at 0, so the first layout pass with a nonzero visible
     * height always runs an adjustment.
     */
    private int previousVisibleHeight;

    public KeyboardHeightAdjuster(Activity activity) {
            contentFrame = activity.findViewById(android.R.id.content);
            // Only the first child is resized; the activity must already have a content view,
            // since getChildAt(0) returns null otherwise and registering on it would throw.
            contentChild = contentFrame.getChildAt(0);
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    long startTime = System.currentTimeMillis();
                    

                    
                        // Runs on every global layout pass of the child's tree, including passes
                        // that adjustLayout itself triggers with requestLayout; the height check
                        // stops that from repeating.
                        adjustLayout();
                    
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880524L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                            new byte[] {}));
                    }
                }
            };
            contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            // The cast holds because the child sits in a FrameLayout; adjustLayout writes the
            // height straight into this object.
            contentParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    private void adjustLayout() {
        long startTime = System.currentTimeMillis();
        

        
            int currentVisibleHeight = getVisibleHeight();
            if (currentVisibleHeight != previousVisibleHeight) {
                // Example: a 2000 px frame with 1200 px visible gives a difference of 800, above
                // 2000 / 4 = 500, so the keyboard counts as shown; with 1900 px visible the
                // difference is 100 and it counts as hidden.
                int heightDifference = contentFrame.getMeasuredHeight() - currentVisibleHeight;
                if (heightDifference > (contentFrame.getMeasuredHeight() / 4)) { //可见高度变小，键盘弹出
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // 4.4 及以上额外加上状态栏高度
                        contentParams.height = contentFrame.getMeasuredHeight() - heightDifference + StatusBarUtils.resolveStatusBarHeight(contentFrame.getResources());
                    } else {
                        contentParams.height = contentFrame.getMeasuredHeight() - heightDifference;
                    }
                } else {
                    contentParams.height = contentFrame.getMeasuredHeight();// 键盘收起，恢复全高
                }
                // requestLayout makes the new height take effect; the height is stored after it,
                // so a later pass with the same height does nothing.
                contentChild.requestLayout();
                previousVisibleHeight = currentVisibleHeight;
            }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880525L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
    }

    private int getVisibleHeight() {
        long startTime = System.currentTimeMillis();
        

        
            Rect r = new Rect();
            // The rect receives the visible part of the window, which shrinks when the keyboard
            // covers it; bottom minus top is that visible height.
            contentChild.getWindowVisibleDisplayFrame(r);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880525L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
        return r.bottom - r.top;
    }


    public void unregister() {
        long startTime = System.currentTimeMillis();
        

        
            // Clearing the listener after removal makes a second call a no-op, and nothing here
            // registers it again.
            if (layoutListener != null && contentChild != null) {
                contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                layoutListener = null;
            }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880525L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
    }


}
