/*
 * Checks that the component hub hands back a DramaMainBusinessService for IMainBusinessService,
 * and that with a timestamp of now stored in the user prefs, checkPermission goes straight to
 * onGranted and never calls onRequestStart. The counters are read as soon as checkPermission
 * returns, so the asserts rely on it answering synchronously.
 */
package com.syvetor.drama.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.main.IMainBusinessService;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PermissionCallback;

/** The drama module is the app's main business service, and its permission check lets the app go on after a recent denial. */
@RunWith(RobolectricTestRunner.class)
public class DramaMainBusinessServiceTest {

    @Test
    public void theHubMakesItAndARecentDenialGoesOnWithoutAsking() {
        // AppContext is set first because both the hub's service and SharedPrefs.getUserPrefs
        // below read the context from it.
        AppContext.init(RuntimeEnvironment.getApplication());
        IMainBusinessService service = ComponentManager.Companion.getInstance().service(IMainBusinessService.class);
        assertTrue(service instanceof DramaMainBusinessService);

        SharedPrefs prefs = SharedPrefs.getUserPrefs(AppContext.getContext());
        // The value is the current time in milliseconds, so any age check made against it sees an
        // interval close to zero.
        prefs.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        prefs.commitAsync();
        // Slot 0 counts onRequestStart and slot 1 counts onGranted; an array lets the anonymous
        // callback change them.
        final int[] answers = new int[2];
        service.checkPermission(new PermissionCallback() {
            @Override
            public void onRequestStart() {
                answers[0]++;
            }

            @Override
            public void onGranted() {
                answers[1]++;
            }
        });
        assertEquals(0, answers[0]);
        assertEquals(1, answers[1]);
    }
}
