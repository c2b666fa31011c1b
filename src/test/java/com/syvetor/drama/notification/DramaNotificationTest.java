package com.syvetor.drama.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.drama.FakeServer;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.datacenter.DramaProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import sun.misc.Unsafe;
import unnamed.AdCallback;
import unnamed.AdConfigConstants;
import unnamed.DramaInfo;

/**
 * The "continue watching" notification shows the drama the user is on, and a tap on it goes to the notification's
 * trampoline, which opens the player. (Its tag and id come from the build's product id, unset in this build, so the
 * test gives it one; the system service it posts through is named by a hidden string, empty here, so the test
 * stops before the post.)
 */
@RunWith(RobolectricTestRunner.class)
public class DramaNotificationTest {

    @Test
    public void showsTheCurrentDramaAndTheTapGoesToTheTrampoline() throws Exception {
        Field productId = AdConfigConstants.class.getDeclaredField("configValue43");
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        productId.get(null);
        unsafe.putObject(unsafe.staticFieldBase(productId), unsafe.staticFieldOffset(productId), "7");

        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        FakeServer.install();
        DramaProgress drama = new DramaProgress();
        drama.gzdpDrama = new DramaInfo();
        drama.gzdpDrama.dramaId = 5;
        drama.gzdpDrama.lastViewNo = 3;
        drama.dramaSourceType = 1;
        DataCenter.getInstance().setPendingCallback(drama);

        DramaNotificationManagement management = DramaNotificationManagement.getInstance();
        management.initNotification();
        final Boolean[] loaded = new Boolean[1];
        management.getRemoteViews().loadCurrentDrama(new AdCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                loaded[0] = result;
            }
        });

        assertEquals(Boolean.TRUE, loaded[0]);
        assertEquals("3", management.getRemoteViews().titleText);
        Field builder = DramaNotificationManagement.class.getDeclaredField("builder");
        builder.setAccessible(true);
        Notification notification = ((Notification.Builder) builder.get(management)).build();
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationPolytechnicActivity.class.getName(), tap.getComponent().getClassName());
    }
}
