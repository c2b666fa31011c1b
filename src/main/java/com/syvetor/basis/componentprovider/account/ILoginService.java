package com.syvetor.basis.componentprovider.account;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The login component: shows the login screen, hears the logout. */
public interface ILoginService extends IProvider {
    /** Shows the login screen; {@code onClosed} runs when it closes. */
    void show(Context context, Runnable onClosed);

    void onLogout();
}
