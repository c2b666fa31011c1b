/*
 * Shows a web page in a single fragment: onCreate makes a bare FrameLayout the content view, reads
 * the page URL from the starting intent and adds a CommonWebViewFragment for that URL.
 */
package com.telmeno.core.adcore.web;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.vipgift.StringDecoder;
import com.syvetor.web.CommonWebViewFragment;

/** The SDK's in-app browser: shows the launch command's page (its URL extra) in the app's web fragment. */
public class CommonWebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction attaches the fragment by view id, so the container must have
        // one.
        container.setId(View.generateViewId());
        setContentView(container);
        // After recreation the fragment manager restores the earlier fragment, so adding one again
        // would stack a second copy.
        if (savedInstanceState == null) {
            String url = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), CommonWebViewFragment.newInstance(url)).commit();
        }
    }
}
