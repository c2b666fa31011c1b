/*
 * Shows the logout hint strings as an alert over an otherwise empty activity, and finishes the
 * activity once the alert goes away.
 */
package com.telmeno.core.adcore.logout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.telmeno.core.R;

/** 账号注销中的提示页：告诉用户账号正在注销，确认后关闭 */
public class LogoutHintActivity extends Activity {

    /**
     * Does nothing for a null or finishing activity, so callers need no check of their own.
     */
    public static void start(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, LogoutHintActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dismissal through OK or back both run the dismiss listener, which finishes the activity.
        new AlertDialog.Builder(this)
                .setTitle(R.string.ad_logout_hint_title)
                .setMessage(R.string.ad_logout_hint_message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
