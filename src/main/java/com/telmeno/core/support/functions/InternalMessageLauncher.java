/*
 * Turns each page's path into a full url on the configured host and asks the system to view it.
 * Every public method is a thin wrapper that passes its own path to the private open.
 */
package com.telmeno.core.support.functions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetConfig;

/**
 * Opens the SDK's web pages (message box, privacy policy, user terms, SDK list, permissions, feedback,
 * collected-data list) in the browser.
 */
public final class InternalMessageLauncher {

    private InternalMessageLauncher() {
    }

    private static void open(Context context, String path) {
        String url = NetConfig.buildUrl(NetConfig.getHost(), null, path);
        // A null context or an empty url makes the call do nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK; an activity context opens the page in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** the internal-message box */
    public static void launch(Context context) {
        open(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void openPrivacyPolicy(Context context) {
        open(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void openUserTerm(Context context) {
        open(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void openSdkList(Context context) {
        open(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void openPermission(Context context) {
        open(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void openFeedback(Context context) {
        open(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void openUserDataList(Context context) {
        open(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /** the page that turns personalised content off again */
    public static void openRollbackSetting(Context context) {
        open(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /** the account-cancellation page */
    public static void logoutAccount(Context context) {
        open(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
