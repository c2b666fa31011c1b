package com.syvetor.basis.componentprovider;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Hears the app going to the foreground and background; may hold back the resume page. */
public interface ILifecycleService extends IProvider {
    /** Whether the resume page must not open now; by default it may. */
    default boolean isBlockingResumePage() {
        return false;
    }

    void onAppForeground();

    void onAppBackground();
}
