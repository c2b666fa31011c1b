/*
 * Hands the activity's lifecycle to the main business service from ComponentManager: creation,
 * launch intents, resume and stop all go to it, and it supplies the home fragment placed in the
 * container. It also shows the privacy dialog while the terms are not yet agreed.
 */
package com.syvetor.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.main.IMainBusinessService;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.drama.R;

import unnamed.AppInitializer;

/** The launcher activity: the app's main screen, the home fragment of the main business module (the drama main page). */
public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate; the other callbacks use it and rely on onCreate having run first.
     */
    private IMainBusinessService main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_include_fragment_activity);
        main = ComponentManager.Companion.getInstance().service(IMainBusinessService.class);
        main.onMainCreate(this, savedInstanceState);
        main.handleLaunchIntent(this, getIntent());
        // commitAllowingStateLoss lets the fragment be placed even if the callback arrives after
        // the state was saved, but then that transaction is not restored.
        main.loadHomeFragment(this, null, fragment -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_fl, fragment).commitAllowingStateLoss());
        // the SDKs start once the user agrees to the privacy terms; declining closes the app
        if (!ConfigManager.getInstance().isPrivacyAgreed()) {
            // setCancelable(false) stops back and outside taps from dismissing the dialog, so one
            // of the two buttons must be chosen.
            new AlertDialog.Builder(this).setTitle(R.string.privacy_title).setMessage(R.string.privacy_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.privacy_agree, (dialog, which) -> AppInitializer.getInstance().startSdk())
                    .setNegativeButton(R.string.privacy_decline, (dialog, which) -> finish())
                    .show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the one that
        // created the activity.
        setIntent(intent);
        main.handleLaunchIntent(this, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        main.onMainResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        main.onMainStop(this);
    }
}
