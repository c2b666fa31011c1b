/*
 * Activity shown after a crash that takes a crash log from its launching Intent and offers two
 * buttons. The confirm button starts an upload through CrashUploadTask with that log and the
 * application context; the cancel button just closes. On creation it also cancels the notification
 * with CrashReportConstants.NOTIFICATION_ID.
 */
package com.syvetor.basis.crashreport;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.syvetor.basis.R;
import com.syvetor.vipgift.StringDecoder;

public class CrashReportDialog extends Activity {

	private static final String TAG = StringDecoder.decode(new byte[]{},
			new byte[]{});
	String crashLog = null;

	private void reportCrash() {
		try {
			CrashUploadTask getInstance = CrashUploadTask.getInstance();
			// UploadThread is an inner class, so it is built from the shared CrashUploadTask
			// instance.
			CrashUploadTask.UploadThread uploadTask = getInstance.new UploadThread();
			uploadTask.setCrashLog(crashLog);
			uploadTask.setContext(getApplicationContext());
			uploadTask.start();
		} catch (Exception e) {
			Logger.error(TAG, "", e);
		}
		// The activity closes whether or not starting the upload threw.
		finish();
	}

	private void closeDialog() {
		finish();
	}

	protected void cancelCrashNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
		notificationManager.cancel(CrashReportConstants.NOTIFICATION_ID);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_crash);
		
		Intent intent = getIntent();
		crashLog = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
		// finish does not end onCreate, so the buttons are still wired and the notification still
		// cancelled when no log was passed.
		if (crashLog == null) {
			finish();
		}
		Button button = (Button) findViewById(R.id.sure_report);
		Button button1 = (Button) findViewById(R.id.cancel_report);
		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reportCrash();
			}
		});
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});
		// Clearing the notification here stops it from lingering once the user has seen this
		// dialog.
		cancelCrashNotification();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the log reference lets the string be collected after the activity is gone.
		crashLog = null;
	}
}
