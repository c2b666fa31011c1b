package com.syvetor.basis.componentprovider;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The app's configuration: its channel, its mode, and whether the case number line shows. */
public interface IAppConfigService extends IProvider {
    String getChannel();

    int getMode();

    boolean isCaseNumberEnabled();
}
