/*
 * An ARouter provider with one call that loads the plugins.
 */
package com.syvetor.basis.componentprovider;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The plugin component. */
public interface IPluginService extends IProvider {
    void loadPlugins();
}
