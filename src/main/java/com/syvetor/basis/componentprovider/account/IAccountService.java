package com.syvetor.basis.componentprovider.account;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The account component: who the user is, their token and session, their info from the server. */
public interface IAccountService extends IProvider {
    String getUserId();

    String getUserToken();

    /** The channel the user was registered under. */
    String getChannel();

    String getSessionId();

    UserInfo getUserInfo();

    void refreshUserInfo();

    void requestUserInfo(UserInfoListener listener, boolean fromCache);

    default void requestUserInfo(UserInfoListener listener) {
        requestUserInfo(listener, false);
    }
}
