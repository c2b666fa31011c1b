/*
 * Shows short or long toasts from any thread. showToast builds and shows the toast directly when
 * called on the main looper, and otherwise posts that work to a Handler bound to the main looper.
 */
package com.telmeno.core.base.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts, shown on the main thread from any thread. */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // Uses the application context, so the toast does not depend on the caller's activity.
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void show(Context context, String message) {
        showToast(context, message, false);
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, false);
    }

    /** @param longDuration show it for the long duration */
    public static void showToast(Context context, String message, boolean longDuration) {
        // A null context, or a null or empty message, shows nothing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        int duration = longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeText(context, message, duration).show();
        } else {
            MAIN.post(() -> makeText(context, message, duration).show());
        }
    }
}
