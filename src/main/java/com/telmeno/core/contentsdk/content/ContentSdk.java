/*
 * Guards one-time startup of the content SDK and hands out its launcher. init stops on a repeat
 * call or when the ad core is not ready. Otherwise it marks itself initialized, then runs the
 * environment check, module setup, logger switch, launcher creation and network update in that
 * order. getController returns the launcher built by init, or a new no-op launcher if there is
 * none yet.
 */
package com.telmeno.core.contentsdk.content;

import android.app.Application;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.contentsdk.base.ContentConfig2;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.telmeno.core.contentsdk.base.module.ModuleRegistry;
import com.telmeno.core.contentsdk.base.network.ContentNetworkController;

public final class ContentSdk {
    private static boolean initialized;
    private static ContentLauncher controller;

    private ContentSdk() {
        // Construction always throws, so the class is used only through its static members.
        throw new RuntimeException(ContentSdk.class.getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void init(Application application, ContentConfig2 config2) {
        if (initialized) {
            ContentSdkLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (!AdCoreConfig.isReady(application)) {
            ContentSdkLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Set before the later steps, so an exception from checkEnvironment leaves the SDK marked
        // initialized with controller still null, and later init calls return early.
        initialized = true;
        checkEnvironment();
        ModuleRegistry.initAll(application, config2);
        ContentSdkLogger.setEnabled(config2 != null && config2.isEnabled());
        controller = new ContentServiceImpl();
        ContentNetworkController.update(application);
    }

    private static void checkEnvironment() {
        // init sets the logger flag from config2 only after this method runs, so whether these
        // checks run depends on the flag's earlier state.
        if (!ContentSdkLogger.isEnabled()) {
            return;
        }
        if (!AdCoreConfig.isPrimaryReady() && !AdCoreConfig.isSecondaryReady()) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        IModuleSceneAdService service = ServiceLocator.getService(IModuleSceneAdService.class);
        // A scene ad service reporting an SDK version code below 22303, for example 22302, gets a
        // toast and an exception, which aborts init.
        if (service.getSDKVersionCode() < 22303) {
            ContentSdkLogger.showToastAndLogError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @NonNull
    public static String getVersionName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static int getVersionCode() {
        return 2232;
    }

    @NonNull
    public static ContentLauncher getController() {
        // Not initialized yet: hand out a launcher that does nothing
        if (controller == null) {
            // A new no-op launcher is built on each call until init has created the real one.
            ContentSdkLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new ContentLauncher.NoOpLauncher();
        }
        return controller;
    }
}
