package com.syvetor.basis.componentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvetor.basis.componentprovider.flags.bean.RequestInfo;
import com.syvetor.basis.componentprovider.storage.RequestHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** ComponentManager hands out its components: the thread service runs work, an absent module does nothing. */
@RunWith(RobolectricTestRunner.class)
public class ComponentManagerTest {

    @Test
    public void handsOutProviders() {
        ComponentManager manager = ComponentManager.Companion.getInstance();
        assertSame(manager, ComponentManager.INSTANCE.getProvider());

        List<String> ran = new ArrayList<>();
        manager.getMainService().postToMain(() -> ran.add("main"));
        assertEquals(0, ran.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ran.size());

        // no ad module in the app: the ad component answers, and what it makes can be used
        RequestInfo request = new RequestInfo();
        RequestHandle handle = manager.getAdProvider().createFeedAd(request);
        assertNotNull(handle);
        handle.load();
        assertSame(request, handle.getRequestInfo());
        assertEquals(false, manager.adProvider().isAdShowing());
        assertSame(manager.getAdProvider(), manager.adProvider());
    }
}
