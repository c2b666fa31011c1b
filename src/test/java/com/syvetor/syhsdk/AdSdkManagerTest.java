/*
 * Calls the ad provider's init with a RouteInfo. It checks that AdSdkManager's params object is
 * the same one AdSdk and AdCoreConfig hold, and that productId and appKey become AdCoreConfig's
 * product and app ids. It also checks that the host service registered in ServiceLocator reports
 * that product id and the same Application.
 */
package com.syvetor.syhsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.flags.bean.RouteInfo;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdSdk;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The ad provider's start builds the SDK params from the route info and registers the host's service on them. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {

    /**
     * Clears the registered host service and AdSdkManager's private sdkInstance, so a later init
     * builds its params again instead of reusing these.
     */
    @After
    public void forget() throws Exception {
        ServiceLocator.register(IModuleSceneAdService.class, null);
        Field sdk = AdSdkManager.class.getDeclaredField("sdkInstance");
        sdk.setAccessible(true);
        sdk.set(AdSdkManager.getInstance(), null);
    }

    @Test
    public void adStartTakesParamsFromRouteInfo() throws Exception {
        // Also called at the start, so state left in the process by an earlier test cannot satisfy
        // the asserts.
        forget();
        Application app = RuntimeEnvironment.getApplication();
        RouteInfo route = new RouteInfo();
        route.productId = "6021";
        route.appKey = "key";
        ComponentManager.Companion.getInstance().adProvider().init(app, route);

        // assertSame rather than equals: the very params object built from the route must be the
        // one the SDK uses.
        assertSame(AdSdkManager.getInstance().getSdk(route), AdSdk.getSdkParams());
        assertSame(AdSdk.getSdkParams(), AdCoreConfig.getParams());
        assertEquals("6021", AdCoreConfig.getProductId());
        assertEquals("key", AdCoreConfig.getAppId());
        IModuleSceneAdService host = ServiceLocator.getService(IModuleSceneAdService.class);
        assertEquals("6021", host.getPrdId());
        assertSame(app, host.getApplication());
    }
}
