package com.syvetor.drama.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The permission statement screen reports its answer back: after a denial within the last day it does not ask
 * again but answers "rejected" at once and closes. (Its statement texts are hidden strings, which the stand-in
 * decoder leaves empty, so the asking path can't lay out its styled texts here.)
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionStatementTest {

    @Test
    public void recentDenialIsReportedBack() {
        AppContext.init(RuntimeEnvironment.getApplication());
        SharedPrefs prefs = SharedPrefs.getUserPrefs(AppContext.getContext());
        prefs.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        prefs.commitAsync();
        assertTrue(!DramaCheckPermissionActivity.needRequestPermission(AppContext.getContext()));
        final int[] answers = new int[2];
        DramaCheckPermissionActivity.mDramaPermissionCallback = new DramaCheckPermissionActivity.PermissionCallback() {
            @Override
            public void onAllowed() {
                answers[0]++;
            }

            @Override
            public void onRejected() {
                answers[1]++;
            }
        };

        ActivityController<DramaCheckPermissionActivity> controller =
                Robolectric.buildActivity(DramaCheckPermissionActivity.class).setup();
        Activity activity = controller.get();

        assertEquals(0, answers[0]);
        assertEquals(1, answers[1]);
        assertTrue(activity.isFinishing());
    }
}
