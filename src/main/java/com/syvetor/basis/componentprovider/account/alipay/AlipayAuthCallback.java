/*
 * Answer of an Alipay authorization: the returned ids, a cancel, or an error message.
 */
package com.syvetor.basis.componentprovider.account.alipay;

public interface AlipayAuthCallback {
    void onSuccess(AlipayAuthBean authBean);

    void onCancel();

    void onError(String message);
}
