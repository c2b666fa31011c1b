package com.syvetor.basis.componentprovider.account.alipay;

/** The Alipay login answer as the login manager takes it; handed on to the auth helper unchanged. */
public interface AlipayCallback extends AlipayAuthCallback {
}
