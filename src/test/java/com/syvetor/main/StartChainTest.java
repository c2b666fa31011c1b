package com.syvetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syvetor.main.view.SplashScreen;
import com.telmeno.core.adcore.core.AdCoreConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInitializer;
import unnamed.SplashEvent;

import static org.robolectric.Shadows.shadowOf;

/** Job 1: once privacy is agreed the start chain reaches the ad SDK through the ad component; the splash hands over. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Test
    public void agreeingToPrivacyInitialisesTheAdSdk() {
        RuntimeEnvironment.getApplication();
        AppInitializer.getInstance().startSdk();
        assertTrue(AdCoreConfig.isInitialized());
    }

    @Test
    public void splashOpensTheMainScreenOnItsEvent() {
        EventBus.getDefault().postSticky(new SplashEvent());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
