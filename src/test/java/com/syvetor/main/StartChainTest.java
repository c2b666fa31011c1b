/*
 * Posts a sticky SplashEvent, builds SplashScreen, and checks that the next started activity is
 * MainActivity and that the splash is finishing.
 */
package com.syvetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syvetor.main.view.SplashScreen;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SplashEvent;

import static org.robolectric.Shadows.shadowOf;

/** Job 1: the splash hands over to the main screen (the consent and the SDKs it starts: AppStartTest). */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Test
    public void splashOpensTheMainScreenOnItsEvent() {
        // A sticky post is used because a plain post would reach no subscriber created after it; a
        // sticky one is kept for later subscribers.
        EventBus.getDefault().postSticky(new SplashEvent());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
