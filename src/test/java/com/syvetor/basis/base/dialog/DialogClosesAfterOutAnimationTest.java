/*
 * Checks AnimationDialog's close path. dismiss starts the out animation and the window stays
 * showing while it plays. Only after the looper runs does the window close through callDismiss.
 * CountingDialog counts callDismiss calls, so two dismiss calls in a row can be shown to close the
 * window once.
 */
package com.syvetor.basis.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.syvetor.basis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/** dismiss() plays the out animation and only then closes the window through callDismiss(). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogClosesAfterOutAnimationTest {

    static class CountingDialog extends AnimationDialog {
        int closed;

        CountingDialog(Activity activity) {
            super(activity);
        }

        @Override
        protected int getLayoutResource() {
            return R.layout.basis_loading_v2_dialog;
        }

        @Override
        protected void init() {
        }

        @Override
        protected void callDismiss() {
            // The count goes up before delegating, and super.callDismiss must still run or the
            // window would never close.
            closed++;
            super.callDismiss();
        }
    }

    @Test
    public void closesOnceAfterOutAnimation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountingDialog dialog = new CountingDialog(activity);
        dialog.show();
        // Lets the in animation finish, so dismiss starts from a fully shown dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        dialog.dismiss();
        // A second dismiss while the out animation plays must not schedule another close.
        dialog.dismiss();
        // The window is still open because the close waits for the animation, which needs the main
        // looper to run.
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertFalse(dialog.isShowing());
        assertEquals(1, dialog.closed);
    }
}
