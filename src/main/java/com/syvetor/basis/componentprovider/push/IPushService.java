package com.syvetor.basis.componentprovider.push;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The push component, looked up through ComponentManager. */
public interface IPushService extends IProvider {
}
