package com.syvetor.basis.componentprovider;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The main component: starts with the app, refreshes its data, names the activity the resume page skips. */
public interface IAppMainService extends IProvider {
    void init(Application application);

    void refreshData();

    String getIgnoredActivityName();
}
