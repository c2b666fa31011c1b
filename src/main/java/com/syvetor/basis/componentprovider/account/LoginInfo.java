package com.syvetor.basis.componentprovider.account;

import java.io.Serializable;

/** The login session of the device's user, as the login server answers it. */
public class LoginInfo implements Serializable {
    public String userId;
    public String token;
}
