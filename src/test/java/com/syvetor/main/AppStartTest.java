/*
 * Starts the app through the launcher intent and follows what happens next. A helper resolves the
 * single activity that answers that intent and brings it to resumed. The first test checks that
 * the consent dialog holds back the ad core, DPSdk and the content SDK until its positive button
 * is clicked. It then checks that sign-in answers null, that a second start asks nothing, and
 * renders the decor view to a PNG. The other tests cover declining, a page extra passed on launch
 * and on a new intent, and a failed user info request.
 */
package com.syvetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.dp.DPSdk;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.drama.FakeServer;
import com.syvetor.drama.datacenter.UserCenter;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.contentsdk.content.ContentLauncher;
import com.telmeno.core.contentsdk.content.ContentSdk;
import com.telmeno.core.support.functions.InternalMessage.InternalMessageService;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountManager;
import unnamed.DramaPlayStateEventHandler;

/**
 * Starts the app as Android does: the manifest's Application, then the activity that answers the
 * launcher intent, which asks for the user's consent before the SDKs start. Leaves a PNG of the first
 * screen at target/first-screen.png. (Its graphics mode gives it a sandbox of its own: the start is the first here.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Built the way the launcher builds it: MAIN action and LAUNCHER category, limited to this
     * package so no other package's activity can be resolved.
     */
    private static Intent launcherIntent(Application app) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    }

    /**
     * Resolves the intent through the package manager and requires exactly one match. It then
     * loads that class by name and runs create, start and resume with the intent attached.
     */
    private ActivityController<? extends Activity> start(Application app, Intent launch) throws Exception {
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // Zero matches would mean no launcher entry, and more than one would leave the choice to
        // resolution order.
        assertEquals(1, found.size());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        return Robolectric.buildActivity(cls, launch).setup();
    }

    @Test
    public void launcherActivityAsksForConsentThenStartsTheSdks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Application that Robolectric built must be the manifest's MainApplication, or none
        // of the app's start code ran.
        assertTrue(app instanceof MainApplication);
        // the server's switch for the content SDKs
        app.getSharedPreferences("basis_config_manager", 0).edit().putBoolean("enabled", true).commit();

        // Resumed shows that setup finished while the consent dialog is still open over the
        // activity.
        Activity activity = start(app, launcherIntent(app)).get();
        assertEquals(Lifecycle.State.RESUMED, ((AppCompatActivity) activity).getLifecycle().getCurrentState());
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        // Before consent nothing has started: the ad core is not initialized, DPSdk reports no
        // start and the content controller is still the no-op launcher.
        assertFalse(AdCoreConfig.isInitialized());
        assertFalse(DPSdk.isStartSuccess());
        assertTrue(ContentSdk.getController() instanceof ContentLauncher.NoOpLauncher);

        // The click's follow-up work is posted, so the main looper is idled before the checks.
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConfigManager.getInstance().isPrivacyAgreed());
        assertTrue(AdCoreConfig.isInitialized());
        assertTrue(DPSdk.isStartSuccess());
        assertFalse(ContentSdk.getController() instanceof ContentLauncher.NoOpLauncher);
        // assertSame: the message service must hold this very Application instance.
        assertSame(app, ((InternalMessageService) ComponentManager.Companion.getInstance().messageProvider()).getApplication());

        // the account component signs in: no WeChat on this device, so the sign-in answers nobody
        assertTrue(ComponentManager.Companion.getInstance().getUserProvider() instanceof AccountManager);
        // Each answer is stored as String.valueOf, so a null user shows up as "null" and a second
        // answer would make the list longer than one.
        List<Object> answers = new ArrayList<>();
        UserCenter.Companion.getInstance().login(user -> {
            answers.add(String.valueOf(user));
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(List.of("null"), answers);

        // agreed once, not asked again
        ShadowAlertDialog.reset();
        // With the dialog record cleared, a second launcher start must show no dialog, because the
        // click above stored the agreement.
        start(app, launcherIntent(app));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Falls back to 1080 by 1920 when layout gave the decor view no size, since createBitmap
        // rejects a zero width or height.
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the length check below only proves that
        // bytes were written.
        File png = new File("target/first-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }

    @Test
    public void decliningClosesTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = start(app, launcherIntent(app)).get();
        // The negative button on a fresh start must finish the activity and leave the agreement
        // unrecorded.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(ConfigManager.getInstance().isPrivacyAgreed());
    }

    /** the launch intent's page (its extra's key is hidden: empty here) goes to the main module, as a sticky event once resumed */
    @Test
    public void launchIntentsReachTheMainModule() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The page goes in as an intent extra; after idling, it appears as the page of the sticky
        // DramaPlayStateEventHandler event.
        ActivityController<? extends Activity> controller = start(app, launcherIntent(app).putExtra("", "page-1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("page-1", EventBus.getDefault().getStickyEvent(DramaPlayStateEventHandler.class).getPage());

        // Pause, stop, new intent, restart and resume deliver page-2 to the same activity
        // instance, and the sticky event must then carry page-2.
        controller.pause().stop().newIntent(launcherIntent(app).putExtra("", "page-2")).restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("page-2", EventBus.getDefault().getStickyEvent(DramaPlayStateEventHandler.class).getPage());
    }

    /** the account service's user info request fails on the app's own request queue (no server address here): the caller is still answered, with no user */
    @Test
    public void failedUserInfoRequestAnswersNoUser() throws Exception {
        // Confirms that the account service taken from the hub is the AccountManager whose request
        // fails here.
        assertTrue(ComponentManager.Companion.getInstance().getAccountService() instanceof AccountManager);
        List<Object> answers = new ArrayList<>();
        UserCenter.Companion.getInstance().loadUserInfo(false, user -> {
            answers.add(String.valueOf(user));
            return kotlin.Unit.INSTANCE;
        });
        // The answer arrives asynchronously, so waitFor polls until the list is no longer empty.
        FakeServer.waitFor(() -> !answers.isEmpty());
        assertEquals(List.of("null"), answers);
    }
}
