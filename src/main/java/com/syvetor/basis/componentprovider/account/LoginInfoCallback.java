/*
 * Answer of a login request: the session on success, a message on failure.
 */
package com.syvetor.basis.componentprovider.account;

public interface LoginInfoCallback {
    void onSuccess(LoginInfo loginInfo);

    void onFailure(String message);
}
