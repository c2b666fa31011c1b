/*
 * An ARouter provider whose one call starts the message component.
 */
package com.syvetor.basis.componentprovider;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The message component. */
public interface IMessageService extends IProvider {
    void initialize();
}
