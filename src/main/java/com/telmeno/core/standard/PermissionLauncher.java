/*
 * Schedules PermissionStatementActivity to open on the main thread half a second after a request,
 * passing the given text as an intent extra. scheduleLaunch first calls cancelLaunch, which drops
 * any queued launch and posts a sticky PermissionStatusEvent on the default EventBus. It then
 * stores the text in pendingContent and queues a delayed message. The handler reads pendingContent
 * only when that message fires, so the launch carries the text from the most recent call.
 */
package com.telmeno.core.standard;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telmeno.core.adcore.core.AdCoreConfig;

import com.syvetor.vipgift.StringDecoder;

import org.greenrobot.eventbus.EventBus;

public class PermissionLauncher {

    /**
     * Tags the single launch message so cancelLaunch can remove it without touching any other
     * message in the queue.
     */
    private final int messageWhat = 1;

    private Handler handler;
    private String pendingContent;

    public PermissionLauncher() {
        // Bound to the main looper, so the launch runs on the UI thread whichever thread calls
        // scheduleLaunch.
        handler = new LaunchHandler(Looper.getMainLooper());
    }


    private class LaunchHandler extends Handler {

        LaunchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            long startTime = System.currentTimeMillis();
            if (message.what == messageWhat) {
                Context context = AdCoreConfig.getContext();
                Intent intent = new Intent();
                // Starting an activity from a context that is not an Activity requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionStatementActivity.class);
                // Read when the message fires, not when it was queued, so the newest scheduled
                // text is used.
                String content = pendingContent;
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
                context.startActivity(intent);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880601L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void cancelLaunch() {
        long startTime = System.currentTimeMillis();
        handler.removeMessages(messageWhat);
        // Posted on every call, even when nothing was queued. Because it is sticky, subscribers
        // that register later still receive it.
        EventBus.getDefault().postSticky(new PermissionStatementActivity.PermissionStatusEvent());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880601L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }



    public void scheduleLaunch(String content) {
        long startTime = System.currentTimeMillis();
        // Calling scheduleLaunch twice within 500 ms leaves one launch, which carries the second
        // text.
        cancelLaunch();
        pendingContent = content;
        Message message = handler.obtainMessage(messageWhat);
        handler.sendMessageDelayed(message, 500);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880601L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
