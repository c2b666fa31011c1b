/*
 * Wraps a Handler and runs its messages, catching WindowManager.BadTokenException so a stale
 * window token only prints a stack trace; every other exception still propagates.
 */
package com.syvetor.basis.utils.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * 包装 Toast 内部 Handler：窗口令牌失效（Android 7.1）时吞掉 BadTokenException，其余照常分发
 */
public class ToastHandlerWrapper extends Handler {
    private final Handler impl;

    public ToastHandlerWrapper(Handler impl) {
        // Sharing the wrapped handler's Looper keeps message dispatch on the same thread as
        // before.
        super(impl.getLooper());
        this.impl = impl;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            impl.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
