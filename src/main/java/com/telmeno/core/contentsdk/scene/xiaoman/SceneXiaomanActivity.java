/*
 * Hosts a xiaoman fragment under an action bar and picks how to build that fragment from the
 * extras of the launching intent. onCreate either turns a string id into a fragment through
 * SceneXiaomanLauncher, or wraps a serializable extra in a new SceneXiaomanFragment. It then
 * registers this activity as the fragment's ExtraFunction and puts the fragment's native fragment
 * into the content container. After that, the fragment can set the title or close the activity
 * through the callbacks, handles back presses first, and is destroyed before the activity.
 */
package com.telmeno.core.contentsdk.scene.xiaoman;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.BaseActivity;
import com.telmeno.core.contentsdk.R;
import com.telmeno.core.contentsdk.base.scene.xiaoman.ExtraFunction;
import com.telmeno.core.contentsdk.base.scene.xiaoman.XiaomanFragment;
import com.telmeno.core.widget.CommonActionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

public final class SceneXiaomanActivity extends BaseActivity implements ExtraFunction {
    private CommonActionBar mActionBar;
    /**
     * Stays null when the intent has neither recognised extra, so every use checks for null and
     * the content area is then left empty.
     */
    private XiaomanFragment mFunction;

    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // When backPressed returns true the fragment has handled the press, and the default back
        // behaviour is skipped.
        if (mFunction == null || !mFunction.backPressed()) {
            super.onBackPressed();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880692L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long currentTimeMillis = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_sdk_activity_xiaoman);
        mActionBar = (CommonActionBar) findViewById(R.id.content_sdk_xiaoman_layout_actionbar);
        // The toolbar back button goes through onBackPressed, so the fragment can intercept it the
        // same way as the hardware back key.
        mActionBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880692L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

        Intent intent = getIntent();
        // The string-id extra is checked first, so if both extras are present the serializable one
        // is never read.
        if (intent != null && intent.hasExtra(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String id = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            SceneXiaomanLauncher launcher = new SceneXiaomanLauncher(id);
            mFunction = launcher.getFragment();
        } else if (intent != null && intent.hasExtra(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            Serializable serializable = intent.getSerializableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            SceneXiaomanFragment fragment = new SceneXiaomanFragment();
            Bundle args = new Bundle();
            // The value travels in the fragment's arguments bundle, which the fragment can read
            // once it is created.
            args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), serializable);
            fragment.setArguments(args);
            mFunction = fragment;
        }

        if (mFunction != null) {
            // The callback is set before the transaction, so the fragment can reach the title and
            // finish callbacks as soon as it is attached.
            mFunction.setExtraFunction(this);
            // commitAllowingStateLoss lets the replace go through even after the state has been
            // saved, though the change may then be missing from a restored state.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_sdk_scene_xiaoman_layout_content, mFunction.getNativeFragment()).commitAllowingStateLoss();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880692L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onDestroy() {
        long currentTimeMillis = System.currentTimeMillis();
        if (mFunction != null) {
            // The fragment's own teardown runs before the activity's, while the activity still
            // exists.
            mFunction.destroy();
        }
        super.onDestroy();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880692L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onFinishActivity() {
        long currentTimeMillis = System.currentTimeMillis();
        // Lets the hosted fragment close the whole screen through the ExtraFunction interface.
        finish();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880692L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        long currentTimeMillis = System.currentTimeMillis();
        // Null or empty titles are ignored, so the previous title stays shown.
        if (mActionBar != null && !TextUtils.isEmpty(title)) {
            mActionBar.setTitle(title);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880692L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
