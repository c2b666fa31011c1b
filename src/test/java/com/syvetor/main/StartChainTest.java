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

import unnamed.SplashEvent;

import static org.robolectric.Shadows.shadowOf;

/** Job 1: the app's start reaches the ad SDK through AppInitializer and the ad component; the splash hands over. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Test
    public void appStartInitialisesTheAdSdk() {
        RuntimeEnvironment.getApplication();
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
