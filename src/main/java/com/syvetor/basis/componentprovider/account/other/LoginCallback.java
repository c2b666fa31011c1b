/*
 * Hears a login start in a given style (WEIXIN is the only one) or its error.
 */
package com.syvetor.basis.componentprovider.account.other;

public interface LoginCallback {
    enum LOGIN_STYLE {
        WEIXIN
    }

    void onStart(LOGIN_STYLE style);

    void onError();
}
