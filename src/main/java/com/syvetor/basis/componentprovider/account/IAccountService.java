package com.syvetor.basis.componentprovider.account;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;

import org.json.JSONObject;

import unnamed.AuthToken;
import unnamed.PurchaseCallback;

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

    /** Asks the user to sign in with WeChat; answers the authorization, a cancel or an error. */
    void login(Context context, PurchaseCallback callback);

    /** Logs in with the authorization and loads the user's info from the server. */
    void fetchUserInfo(AuthToken token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
}
