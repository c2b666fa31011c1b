package com.syvetor.basis.bean;

/** One entry of the first splash's timeout config: the timeout (seconds) for one user group. */
public class FirstSplashTimeoutBean {
    public Integer userGroup;
    public Integer timeout;
}
