/*
 * Waits for either a sticky SplashEvent or the timeout from TimeoutConfigCache, whichever comes
 * first, then starts the main screen and finishes. Both paths go through openMain, whose
 * isFinishing check lets the main screen open only once.
 */
package com.syvetor.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.SplashEvent;

/** The splash: opens the main screen when the SplashEvent comes, or when the splash timeout has passed. */
public class SplashScreen extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::openMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        handler.postDelayed(timeout, TimeoutConfigCache.getInstance().getTimeout());
    }

    /**
     * Subscribes as sticky so that an event posted before register still arrives. Removing it
     * stops a later splash from reacting to the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSplashEvent(SplashEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        openMain();
    }

    private void openMain() {
        if (isFinishing()) {
            return;
        }
        // Cancels the pending timeout when the event arrives first.
        handler.removeCallbacks(timeout);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending timeout if the activity is destroyed first, so openMain does not run
        // afterwards, then unregisters from EventBus.
        handler.removeCallbacks(timeout);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
