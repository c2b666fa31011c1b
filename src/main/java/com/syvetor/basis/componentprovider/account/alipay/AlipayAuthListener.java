package com.syvetor.basis.componentprovider.account.alipay;

/** The Alipay login answer as the account manager takes it; handed on to the login manager unchanged. */
public interface AlipayAuthListener extends AlipayCallback {
}
