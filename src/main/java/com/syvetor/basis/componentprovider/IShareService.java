/*
 * An ARouter provider whose only call starts the share component with the Application.
 */
package com.syvetor.basis.componentprovider;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The share component. */
public interface IShareService extends IProvider {
    void init(Application application);
}
