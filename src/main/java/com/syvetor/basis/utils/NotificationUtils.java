/*
 * Collapses the notification shade: it first calls collapsePanels by reflection on the "statusbar"
 * system service, and if that throws for any reason, including a null service or a missing method,
 * it sends the close-system-dialogs broadcast, ignoring a failure there too.
 */
package com.syvetor.basis.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

/**
 * 通知栏工具
 */
public class NotificationUtils {

    // 收起通知栏：12 以前通过 StatusBarManager.collapsePanels，12 起系统只接受关闭系统对话框的广播
    @SuppressLint("WrongConstant")
    public static void collapseStatusBar(Context context) {
        if (context == null) {
            return;
        }
        try {
            Object service = context.getSystemService("statusbar");
            service.getClass().getMethod("collapsePanels").invoke(service);
        } catch (Exception e) {
            try {
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            } catch (Exception ignored) {
            }
        }
    }
}
