/*
 * Carries the outcome of an Alipay authorisation, a result code and an auth code, both held as
 * plain mutable fields with no checks.
 */
package com.telmeno.core.base.beans.ali;

/** Result of an Alipay authorisation: 0 is success. */
public class AliLoginResult {

    private int resultCode;
    private String authCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
