/*
 * Shows short toasts from any thread: show drops a null context or null or empty text, shows at
 * once on the main thread, and otherwise posts the work to the main looper. Every toast is built
 * by makeText from the application context, with the Api25Toast hook on API 25 alone.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.syvetor.basis.utils.toast.Api25Toast;

/**
 * Toast 工具：主线程弹出，Android 7.1 下挂上防崩溃的 Handler
 */
public class ToastUtils2 {
    /**
     * Bound to the main looper whichever thread loads the class, so posts from background threads
     * run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // The application context keeps a toast from holding a finished Activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            Api25Toast.hookToastHandler(toast);
        }
        return toast;
    }

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showSuccessToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String text, int duration) {
        if (context == null || text == null || text.isEmpty()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeText(context, text, duration).show();
        } else {
            // A toast can't be created on a thread without a looper, so background callers hand
            // both creation and show to the main thread.
            MAIN.post(() -> makeText(context, text, duration).show());
        }
    }
}
