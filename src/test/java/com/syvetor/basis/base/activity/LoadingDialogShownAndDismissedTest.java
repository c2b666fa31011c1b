/*
 * Checks with Robolectric that BaseLoadingActivity's loading dialog is a LoadingV2Dialog.
 * showLoading opens it, hideLoading closes it, and destroying the activity also closes it while it
 * is open.
 */
package com.syvetor.basis.base.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;

import com.syvetor.basis.base.dialog.LoadingV2Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A page's loading dialog: shown by showLoading, closed by hideLoading and when the page is destroyed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingDialogShownAndDismissedTest {

    @Test
    public void loadingDialogShownThenDismissed() {
        // setup() takes the activity through create, start and resume, so showLoading runs on a
        // visible page.
        ActivityController<BaseLoadingActivity> controller = Robolectric.buildActivity(BaseLoadingActivity.class).setup();
        BaseLoadingActivity activity = controller.get();

        activity.showLoading();
        // Robolectric keeps the dialog shown last, which is the one showLoading just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingV2Dialog);
        assertTrue(dialog.isShowing());

        activity.hideLoading();
        assertFalse(dialog.isShowing());

        activity.showLoading();
        // The earlier reference is checked again, so passing means the same dialog instance is
        // shown a second time.
        assertTrue(dialog.isShowing());
        // Teardown runs the lifecycle in order while the dialog is open, to prove destroy closes
        // it.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }
}
