/*
 * Receives an Alipay authorisation's outcome: the result object on success, or a message on
 * failure.
 */
package com.telmeno.core.base.beans.ali;

public interface IAliCallback {

    void onLoginSuccessful(AliLoginResult result);

    void onLoginFailure(String message);
}
