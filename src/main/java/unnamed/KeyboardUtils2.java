/*
 * Reports soft keyboard height by comparing a window's decor view bottom with its visible display
 * frame. setSoftInputListener registers a global layout listener on the content view that
 * recomputes the height on each layout pass and calls back only when it changes, and
 * removeSoftInputListener finds that listener again through a view tag. The static screenHeight
 * and lastKeyboardHeight fields are shared by every window. getKeyboardHeight subtracts a baseline
 * that is recorded only on a call where the keyboard counts as hidden, so before such a call the
 * baseline is 0.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;

/**
 * Watches the window's visible frame to report soft keyboard height changes.
 */
public final class KeyboardUtils2 {

    /**
     * View tag key under which the registered layout listener is stored on the content view.
     */
    private static final int listenerTagKey = -8;

    private static int screenHeight;
    private static int lastKeyboardHeight;

    /**
     * Static-only holder; any instantiation throws.
     */
    private KeyboardUtils2() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    public static void addSoftInputListener(@NonNull final Activity activity,
                                            @NonNull final SoftInputListener listener) {
        setSoftInputListener(activity.getWindow(), listener);
    }


    public static void setSoftInputListener(@NonNull final Window window,
                                            @NonNull final SoftInputListener listener) {
        // 0x200 is WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        if ((window.getAttributes().flags & 0x200) != 0) {
            // 512 is the same bit tested above, so the flag is cleared only when it is set.
            window.clearFlags(512);
        }
        final FrameLayout contentView = window.findViewById(android.R.id.content);
        // One-element array so the anonymous listener can update the captured last height; seeding
        // it with the current value means the first callback fires only after a real change.
        final int[] lastHeight = new int[]{getKeyboardHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener listenerHolder = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int currentHeight = getKeyboardHeight(window);
                if (lastHeight[0] != currentHeight) {
                    listener.onSoftInputChanged(currentHeight);
                    lastHeight[0] = currentHeight;
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(listenerHolder);
        // Tagging the content view is what lets removeSoftInputListener find this listener later.
        contentView.setTag(listenerTagKey, listenerHolder);
    }

    public static boolean isKeyboardVisible(@NonNull final Activity activity) {
        final int statusBarHeight = getKeyboardHeight(activity.getWindow());
        return statusBarHeight > 0;
    }

    /**
     * A gap larger than both bar dimensions counts as keyboard, minus the stored baseline.
     * Example: decor bottom 2000, frame bottom 1880, bars 120 and 60: the gap of 120 is at most
     * 180, so the baseline becomes 120 and the result is 0; a later frame bottom of 1100 gives
     * 900, returned as 900 − 120 = 780.
     */
    public static int getKeyboardHeight(@NonNull final Window window) {
        View rootView = window.getDecorView();
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        screenHeight = Math.max(rootView.getBottom(), rect.bottom);
        int keyboardHeight = screenHeight - rect.bottom;
        if (keyboardHeight <= getNavigationBarHeight() + getStatusBarHeight()) {
            lastKeyboardHeight = keyboardHeight;
            return 0;
        }
        return keyboardHeight - lastKeyboardHeight;
    }


    /**
     * Returns 0 when the decoded resource name resolves to no identifier.
     */
    static int getNavigationBarHeight() {
        final Resources res = Utils.getApp().getResources();
        int result = 0;
        int resourceId = res.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (resourceId != 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private static int getStatusBarHeight() {
        Resources resources = Utils.getApp().getResources();
        int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return resources.getDimensionPixelSize(resourceId);

    }


    public static void removeSoftInputListener(@NonNull final Window window) {
        View contentView = window.findViewById(android.R.id.content);
        if (contentView == null) return;
        Object tag = contentView.getTag(listenerTagKey);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            // The listener is removed only on API 16 or later, and the tag itself stays on the
            // view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
            }
        }
    }

    public interface SoftInputListener {
        void onSoftInputChanged(int height);
    }

}
