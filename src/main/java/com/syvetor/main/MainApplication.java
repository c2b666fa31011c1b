package com.syvetor.main;

import android.app.Application;

import com.syvetor.basis.utils.AppContext;

/** The app's Application, named in the manifest. */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
    }
}
