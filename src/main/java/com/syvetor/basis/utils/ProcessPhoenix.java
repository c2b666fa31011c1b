/*
 * Relaunches the app from its launch intent and then ends its own process; startActivity has to be
 * issued before killProcess or nothing is started.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * 重启应用：以新任务重新打开启动页，然后结束当前进程
 */
public class ProcessPhoenix {

    public static void triggerRebirth(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK is needed because the context may not be an Activity; CLEAR_TASK drops the
            // old task's activities.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // Runs even when there is no launch intent, so the process then ends without a restart.
        Process.killProcess(Process.myPid());
    }
}
