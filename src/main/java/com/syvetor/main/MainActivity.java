package com.syvetor.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.main.IMainBusinessService;
import com.syvetor.drama.R;

/** The launcher activity: the app's main screen, the home fragment of the main business module (the drama main page). */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_include_fragment_activity);
        IMainBusinessService main = ComponentManager.Companion.getInstance().service(IMainBusinessService.class);
        main.onMainCreate(this, savedInstanceState);
        main.loadHomeFragment(this, null, fragment -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_fl, fragment).commitAllowingStateLoss());
    }
}
