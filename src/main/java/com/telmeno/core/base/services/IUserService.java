package com.telmeno.core.base.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;

import org.json.JSONObject;

/** The signed-in user: login, bound accounts, coins, attribution. */
public interface IUserService {

    /** the signed-in user, or null */
    WxUserLoginResult getWxUserInfo();

    /** signs in with the device's ad head (no account needed) */
    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    /** signs in again if a login was put off until the app came to the front */
    void checkDelayLogin();

    boolean hasBindWxInfo();

    boolean hasBindAliInfo();

    /** time of the user's attribution (install), ms */
    long getUserAttributionTime();

    void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /** refreshes the user's info; the answer also goes out as an AccountEvent */
    void getUserInfoFromNet(Response.Listener<JSONObject> listener);

    void addCoin(int coin, int businessType, String desc, Response.Listener<JSONObject> listener);

    void subtractCoin(int coin, int businessType, String desc);

    /** Answers while no user module is present: signed out. */
    class EmptyService implements IUserService {

        private static VolleyError signedOut() {
            return new VolleyError("signed out");
        }

        @Override
        public WxUserLoginResult getWxUserInfo() {
            return null;
        }

        @Override
        public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
            if (errorListener != null) {
                errorListener.onErrorResponse(signedOut());
            }
        }

        @Override
        public void checkDelayLogin() {
        }

        @Override
        public boolean hasBindWxInfo() {
            return false;
        }

        @Override
        public boolean hasBindAliInfo() {
            return false;
        }

        @Override
        public long getUserAttributionTime() {
            return 0;
        }

        @Override
        public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {
            if (errorListener != null) {
                errorListener.onErrorResponse(signedOut());
            }
        }

        @Override
        public void getUserInfoFromNet(Response.Listener<JSONObject> listener) {
        }

        @Override
        public void addCoin(int coin, int businessType, String desc, Response.Listener<JSONObject> listener) {
        }

        @Override
        public void subtractCoin(int coin, int businessType, String desc) {
        }
    }
}
