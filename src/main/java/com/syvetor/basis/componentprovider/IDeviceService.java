/*
 * An ARouter provider interface reporting a single device fact: the SIM operator.
 */
package com.syvetor.basis.componentprovider;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Facts about the device. */
public interface IDeviceService extends IProvider {
    String getSimOperator();
}
