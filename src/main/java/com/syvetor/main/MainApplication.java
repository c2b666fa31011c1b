/*
 * Sets up AppContext with the application first, then runs AppInitializer's preInit and
 * setRouteAndInit, in that order, with a new RouteInfo.
 */
package com.syvetor.main;

import android.app.Application;

import com.syvetor.basis.componentprovider.flags.bean.RouteInfo;
import com.syvetor.basis.utils.AppContext;

import unnamed.AppInitializer;

/** The app's Application, named in the manifest. */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        AppInitializer.getInstance().preInit();
        AppInitializer.getInstance().setRouteAndInit(new RouteInfo());
    }
}
