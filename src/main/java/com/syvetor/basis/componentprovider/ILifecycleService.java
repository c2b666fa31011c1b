package com.syvetor.basis.componentprovider;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Hears the app going to the foreground and background; may hold back the resume page. */
public interface ILifecycleService extends IProvider {
    boolean isBlockingResumePage();

    void onAppForeground();

    void onAppBackground();
}
