package com.telmeno.core.standard;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows why a permission is asked for, at the top of the screen, while the system's permission dialog
 * is up; it closes when the request is over ({@link PermissionStatusEvent}).
 */
public class PermissionStatementActivity extends Activity {

    /** Posted (sticky) when the permission request is over. */
    public static class PermissionStatusEvent {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView statement = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        statement.setPadding(padding, padding, padding, padding);
        statement.setBackgroundColor(0xFFFFFFFF);
        statement.setTextColor(0xFF333333);
        statement.setText(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
        FrameLayout root = new FrameLayout(this);
        root.addView(statement, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPermissionStatus(PermissionStatusEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
