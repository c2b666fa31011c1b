/*
 * Wraps the coin and withdrawal endpoints behind a singleton that callers reach through
 * getInstance. Each overridden CoinService method first passes its work to runWhenLoggedIn. That
 * method runs the work at once when a WeChat user id is cached, and otherwise after loginByAdHead
 * finishes, whether that login succeeds or fails. The work sends a request through coinNet or
 * withdrawNet. On success the Volley callback parses a field of the response JSON with fastjson or
 * org.json; on failure it maps the VolleyError with CommonResp.dealByVolleyError. Both outcomes
 * reach the caller through deliverResult or deliverErrorOnMain, which post to the UI thread and
 * skip a null listener.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.cache.AdBeanCache;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.beans.ali.AliLoginResult;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.beans.wx.WxLoginResult;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.support.functions.coin.bean.CoinConfig;
import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.coin.bean.UserCoinInfo;
import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CallBackListener;
import com.telmeno.core.support.functions.common.CommonResp;
import com.telmeno.core.support.functions.withdraw.controller.WithdrawNetController;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Apart from the two final network clients, every request keeps its state in lambda captures. Each
 * overridden method follows the same pattern: login gate, request, parse, then post to the UI
 * thread.
 */
public class CoinServiceImpl implements CoinService {
    /**
     * Built with whatever AdCoreConfig.getContext() returns when the singleton is first created.
     * It carries the coin detail, config, balance, list and operate requests.
     */
    private final ApiRequestClient coinNet = new ApiRequestClient(AdCoreConfig.getContext());
    /**
     * Built from the same context. It carries the withdraw, typed withdraw and withdrawal list
     * requests.
     */
    private final WithdrawNetController withdrawNet = new WithdrawNetController(AdCoreConfig.getContext());

    /**
     * The JVM creates INSTANCE only when getInstance first touches this holder class. Class
     * initialization makes that creation happen once, even if several threads call getInstance at
     * the same moment.
     */
    private static class SingletonHolder {
        private static final CoinServiceImpl INSTANCE = new CoinServiceImpl();
    }

    public static CoinServiceImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void getCoinDetail(final String type, final int coin, final CallBackListener<JSONObject> listener,
                              final CallBackErrorListener errorListener) {
        // The request starts only once runWhenLoggedIn lets it, which may be after a login round
        // trip rather than on this call.
        runWhenLoggedIn(() -> requestCoinDetail(type, coin, errorListener, listener));
    }

    private void requestCoinDetail(String type, int coin, final CallBackErrorListener errorListener,
                                   final CallBackListener<JSONObject> listener) {
        // Success forwards the whole response object; unlike the config and balance requests, no
        // field is extracted.
        coinNet.postIntAndText(type, coin, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                deliverJsonObject(errorListener, listener, response);
            }
        }, e -> onErrorDeliverE(errorListener, e));
    }

    /**
     * Every onError and on*Error helper in this class does the same thing: it delegates to
     * deliverErrorOnMain.
     */
    private void onErrorDeliverE(CallBackErrorListener errorListener, VolleyError error) {
        deliverErrorOnMain(error, errorListener);
    }

    private void deliverJsonObject(final CallBackErrorListener errorListener, final CallBackListener<JSONObject> listener,
                                   final JSONObject data) {
        deliverResult(data, errorListener, listener);
    }


    @Override
    public void getCoinConfig(final String type, final CallBackListener<CoinConfig> listener,
                              CallBackErrorListener errorListener) {
        // Parsed into a CoinConfig before delivery. Nothing is sent until runWhenLoggedIn runs the
        // task.
        runWhenLoggedIn(() -> requestCoinConfig(type, errorListener, listener));
    }


    private void onErrorDeliverD(CallBackErrorListener errorListener, VolleyError error) {
        deliverErrorOnMain(error, errorListener);
    }


    private void requestCoinConfig(String type, final CallBackErrorListener errorListener,
                                   final CallBackListener<CoinConfig> listener) {
        coinNet.postText(type, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Reads the response field named by the decoded key as text and binds it to
                // CoinConfig with fastjson. optString gives an empty string, not null, when the
                // field is missing.
                CoinConfig coinConfig = JSON.parseObject(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                        CoinConfig.class);
                deliverResult(coinConfig, errorListener, listener);
            }
        }, e -> onErrorDeliverD(errorListener, e));
    }


    @Override
    public void getUserCoinInfo(final String type, final CallBackListener<UserCoinInfo> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> requestUserCoinInfo(type, errorListener, listener));
    }

    private void requestUserCoinInfo(String type, final CallBackErrorListener errorListener,
                                     final CallBackListener<UserCoinInfo> listener) {
        // Uses postTextDirect rather than postText. The response is unwrapped and bound the same
        // way as the coin config, but into UserCoinInfo.
        coinNet.postTextDirect(type, response -> deliverUserCoinInfo(errorListener, listener, response), e -> onUserCoinError(errorListener, e));
    }

    private void onUserCoinError(CallBackErrorListener errorListener, VolleyError e) {
        deliverErrorOnMain(e, errorListener);
    }


    private void deliverUserCoinInfo(CallBackErrorListener errorListener, CallBackListener<UserCoinInfo> listener, JSONObject response) {
        // Same field extraction as the config request, bound to UserCoinInfo instead.
        UserCoinInfo userCoinInfo = JSON.parseObject(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                UserCoinInfo.class);
        deliverResult(userCoinInfo, errorListener, listener);
    }

    @Override
    public void getCoinConfigList(final CallBackListener<List<CoinConfig>> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> requestCoinConfigList(errorListener, listener));
    }

    private void requestCoinConfigList(CallBackErrorListener errorListener,
                                       final CallBackListener<List<CoinConfig>> listener) {
        // postEmpty sends no type. The named field is parsed as a JSON array whose elements each
        // become a CoinConfig.
        coinNet.postEmpty(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                List<CoinConfig> coinConfig = JSON.parseArray(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})),
                        CoinConfig.class);
                deliverResult(coinConfig, errorListener, listener);
            }
        }, e -> onErrorDeliverC(errorListener, e));
    }

    private void onErrorDeliverC(CallBackErrorListener errorListener, VolleyError e) {
        deliverErrorOnMain(e, errorListener);
    }

    @Override
    public void getJsonArray(String type, final CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> requestJsonArray(type, errorListener, listener));
    }

    private void requestJsonArray(String type, final CallBackErrorListener errorListener, final CallBackListener<JSONArray> listener) {
        // Even though the call is postTextForArray, the response still arrives as a JSONObject
        // whose decoded-key field holds the array.
        coinNet.postTextForArray(type, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                deliverJsonArrayResult(errorListener, listener, response);
            }
        }, e -> onJsonArrayError(errorListener, e));

    }

    private void onJsonArrayError(CallBackErrorListener errorListener, VolleyError error) {
        deliverErrorOnMain(error, errorListener);
    }

    private void deliverJsonArrayResult(CallBackErrorListener errorListener, CallBackListener<JSONArray> listener, JSONObject response) {
        // optJSONArray returns null when the field is missing or is not an array, and that null is
        // passed to onSuccess unchanged.
        final JSONArray data = response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        deliverResult(data, errorListener, listener);
    }

    @Override
    public void operateCoin(final String operate, final int coin, final Double realAdCpm, final String chainId,
                            final CallBackListener<OperateCoinInfo> listener,
                            final CallBackErrorListener errorListener) {
        // Looks up the statistics bean cached under chainId. A hit switches the request to the
        // detailed form, which carries ad placement data.
        StatisticsAdBean adBean = AdBeanCache.getInstance().getBean(chainId);
        // Falls back to the plain operate request, sending only operate, coin and realAdCpm, when
        // there is no chain id or nothing is cached for it.
        if (chainId == null || adBean == null) {
            runWhenLoggedIn(() -> requestOperateCoinByType(operate, coin, realAdCpm, errorListener, listener));
            return;
        }
        String placementId = adBean.getPlacementId();
        // The position type is sent as text; for example, a position type of 3 becomes "3".
        String adPositionType = String.valueOf(adBean.getAdPositionType());
        double trueEcpm = adBean.getTrueEcpm();
        String sourceId = adBean.getSourceId();
        String adPosId = adBean.getAdPosId();
        // OperateCoinTask receives this instance plus every value read from the cached bean.
        // runWhenLoggedIn runs it like any other task.
        runWhenLoggedIn(new OperateCoinTask(this, operate, coin, realAdCpm, chainId, trueEcpm,
                placementId, adPositionType, sourceId, adPosId, errorListener, listener));

    }

    private void requestOperateCoinByType(final String operate, final int coin, final Double realAdCpm, final CallBackErrorListener errorListener,
                                          final CallBackListener<OperateCoinInfo> listener) {
        // Uses postEncryptedAmountLogged, and its errors share onErrorDeliverC with the coin
        // config list request.
        coinNet.postEncryptedAmountLogged(operate, coin, realAdCpm, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                deliverOperateCoinInfoC(errorListener, listener, response);
            }
        }, e -> onErrorDeliverC(errorListener, e));
    }

    /**
     * Parses the decoded-key field as OperateCoinInfo. If a nested record object is present, its
     * number replaces the actual coin, or -1.0 is used when the record lacks that number. Without
     * a record, the parsed value stands.
     */
    private void deliverOperateCoinInfoC(CallBackErrorListener errorListener, CallBackListener<OperateCoinInfo> listener, JSONObject response) {
        OperateCoinInfo data = JSON.parseObject(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), OperateCoinInfo.class);
        JSONObject recordJson = response.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (recordJson != null) {
            // Example: a record of {} sets actualCoin to -1.0, while a missing record leaves
            // actualCoin as fastjson parsed it.
            data.setActualCoin(recordJson.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1.0));
        }
        deliverResult(data, errorListener, listener);
    }

    private void onOperateError(final CallBackErrorListener errorListener, VolleyError error) {
        deliverErrorOnMain(error, errorListener);
    }


    /**
     * Non-private entry to requestOperateCoin with the same arguments in the same order. It
     * performs no login check of its own.
     */
    public void requestOperateCoinPublic(final String operate, final int coin, final Double realAdCpm, final String chainId, final double trueEcpm,
                                         final String placementId, final String adPositionType, final String sourceId, String adPosId,
                                         final CallBackErrorListener errorListener, final CallBackListener<OperateCoinInfo> listener) {
        requestOperateCoin(operate, coin, realAdCpm, chainId, trueEcpm, placementId, adPositionType, sourceId, adPosId, errorListener, listener);
    }

    private void requestOperateCoin(final String operate, final int coin, final Double realAdCpm, final String chainId, final double trueEcpm,
                                    final String placementId, final String adPositionType, final String sourceId, String adPosId,
                                    final CallBackErrorListener errorListener, final CallBackListener<OperateCoinInfo> listener) {
        // postEncryptedDetails sends the ad statistics fields alongside the amount and realAdCpm.
        coinNet.postEncryptedDetails(operate, coin, realAdCpm, chainId, trueEcpm, placementId, adPositionType, sourceId, adPosId, response -> deliverOperateCoinInfo(errorListener, listener, response),
                e -> onOperateError(errorListener, e));
    }

    /**
     * Performs the same parse and record override as deliverOperateCoinInfoC and
     * deliverOperateCoinInfoB, as a separate copy for the detailed request.
     */
    private void deliverOperateCoinInfo(final CallBackErrorListener errorListener, final CallBackListener<OperateCoinInfo> listener,
                                        final JSONObject response) {
        OperateCoinInfo data = JSON.parseObject(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), OperateCoinInfo.class);
        JSONObject recordJson = response.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (recordJson != null) {
            data.setActualCoin(recordJson.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1.0));
        }
        deliverResult(data, errorListener, listener);
    }

    @Override
    public void bindWx(final String type, final String coin, final CallBackListener<CommonResp> listener, final CallBackErrorListener errorListener) {
        // coin is a String here and is passed unchanged to withdrawNet.withdraw.
        runWhenLoggedIn(() -> bindWxThenLoad(type, coin, listener, errorListener));

    }

    private void bindWxThenLoad(final String type, final String coin, final CallBackListener<CommonResp> listener,
                                final CallBackErrorListener errorListener) {
        // If WeChat is already bound, the withdrawal starts straight away. Otherwise the flow
        // waits for the authorization result delivered to the callback registered below.
        IUserService userService = ServiceLocator.getService(IUserService.class);
        if (userService.hasBindWxInfo()) {
            requestWithdraw(type, coin, listener, errorListener);
            return;
        }
        //未登录或者没绑定微信
        AdCoreConfig.registerWxCallback(AdCoreConfig.getContext(), new IWxCallback() {

            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult result) {
                // Result code 0 is the only success. A null result or any other code, such as -2,
                // posts an error with the decoded message, and no withdrawal is sent.
                if (result != null && result.getResultCode() == 0) {
                    requestWithdraw(type, coin, listener, errorListener);
                } else {
                    deliverErrorOnMain(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})), errorListener);
                }
            }

            // This callback and loginCallback are left empty; only the authorization result drives
            // this flow.
            @Override
            public void onResp(BaseResp resp) {

            }

            @Override
            public void loginCallback(WxUserLoginResult wxUserLoginResult) {
            }

        });
    }

    private void requestWithdraw(String type, String coin, final CallBackListener<CommonResp> listener,
                                 final CallBackErrorListener errorListener) {
        // From the response, only the status code is kept.
        withdrawNet.withdraw(type, coin, response -> deliverCommonRespResult(errorListener, listener, response), e -> onWithdrawError(errorListener, e));
    }

    private void deliverCommonRespResult(CallBackErrorListener errorListener, CallBackListener<CommonResp> listener, JSONObject response) {
        // Takes the integer status under the decoded key, or -2 when it is absent or not
        // convertible, and wraps it with an empty message. A non-success status still arrives
        // through onSuccess, so callers must check the code.
        final int code = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -2);
        deliverResult(new CommonResp(code, ""), errorListener, listener);
    }

    private void onWithdrawError(CallBackErrorListener errorListener, VolleyError e) {
        deliverErrorOnMain(e, errorListener);
    }

    @Override
    public void withdrawByLoginType(final int loginType, String type, String coin, CallBackListener<CommonResp> listener,
                                    CallBackErrorListener errorListener) {
        // The WeChat or Ali binding step happens after the login gate, inside requestByLoginType.
        runWhenLoggedIn(() -> requestByLoginType(loginType, type, coin, listener, errorListener));

    }


    private void requestByLoginType(final int loginType, String type, String coin, CallBackListener<CommonResp> listener,
                                    CallBackErrorListener errorListener) {
        IUserService userService = ServiceLocator.getService(IUserService.class);
        // loginType 1 takes the WeChat binding path and 2 takes the Ali login path. Any other
        // value sends nothing and calls neither listener.
        if (loginType == 1) {
            if (userService.hasBindWxInfo()) {
                requestWithdrawWithType(loginType, type, coin, listener, errorListener);
                return;
            }
            //未登录或者没绑定微信
            AdCoreConfig.registerWxCallback(AdCoreConfig.getContext(), new IWxCallback() {

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult result) {
                    // Same rule as bindWx: code 0 proceeds to the typed withdrawal, and anything
                    // else posts the decoded error message.
                    if (result != null && result.getResultCode() == 0) {
                        requestWithdrawWithType(loginType, type, coin, listener, errorListener);
                    } else {
                        deliverErrorOnMain(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})), errorListener);
                    }
                }

                @Override
                public void onResp(BaseResp resp) {

                }

                @Override
                public void loginCallback(WxUserLoginResult wxUserLoginResult) {
                }

            });
        } else if (loginType == 2) {
            // An existing Ali binding goes straight to the typed withdrawal without a login
            // prompt.
            if (userService.hasBindAliInfo()) {
                requestWithdrawWithType(loginType, type, coin, listener, errorListener);
                return;
            }
            // The Ali login needs a foreground activity. With none, an error with the decoded
            // message is posted and no request is made.
            if (ActivityUtils.getTopActivity() == null) {
                deliverErrorOnMain(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})), errorListener);
                return;
            }
            // getTopActivity is read a second time here, so the activity passed is whichever one
            // is on top at this moment.
            AdCoreConfig.loginWithAli(ActivityUtils.getTopActivity(), new IAliCallback() {

                @Override
                public void onLoginSuccessful(AliLoginResult result) {
                    // On success the flow proceeds without inspecting the returned result object.
                    requestWithdrawWithType(loginType, type, coin, listener, errorListener);
                }

                @Override
                public void onLoginFailure(String s) {
                    // The login's failure text is appended to the decoded prefix to form the error
                    // message.
                    deliverErrorOnMain(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{}) + s), errorListener);
                }
            });
        }
    }

    private void requestWithdrawWithType(int loginType, String type, String coin, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        // withdrawWithType also sends loginType; from the response, only the status code is kept.
        withdrawNet.withdrawWithType(loginType, type, coin, response -> deliverCodeResult(errorListener, listener, response), e -> onWithdrawErrorB(errorListener, e));
    }

    private void deliverCodeResult(CallBackErrorListener errorListener, CallBackListener<CommonResp> listener, JSONObject response) {
        // Uses the same -2 default and empty message as deliverCommonRespResult.
        final int code = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -2);
        deliverResult(new CommonResp(code, ""), errorListener, listener);
    }

    private void onWithdrawErrorB(CallBackErrorListener errorListener, VolleyError e) {
        deliverErrorOnMain(e, errorListener);
    }

    @Override
    public void withdrawArray(String type, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        // The array field of the response is delivered without parsing its elements.
        runWhenLoggedIn(() -> requestArrayWithdraw(type, errorListener, listener));
    }


    private void requestArrayWithdraw(String type, CallBackErrorListener errorListener, CallBackListener<JSONArray> listener) {
        // getWithdrawArray's response object is unwrapped to its decoded-key array field.
        withdrawNet.getWithdrawArray(type, response -> deliverJsonArrayB(errorListener, listener, response), e -> onJsonArrayErrorB(errorListener, e));
    }

    private void onJsonArrayErrorB(CallBackErrorListener errorListener, VolleyError e) {
        deliverErrorOnMain(e, errorListener);
    }

    private void deliverJsonArrayB(CallBackErrorListener errorListener, CallBackListener<JSONArray> listener, JSONObject response) {
        // A missing or non-array field results in null being passed to onSuccess.
        final JSONArray data = response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        deliverResult(data, errorListener, listener);
    }

    @Override
    public void operateCoinWithType(final String type, final int coin, final Double realAdCpm, final CallBackListener<OperateCoinInfo> listener,
                                    final CallBackErrorListener errorListener) {
        // Unlike operateCoin, this path never consults AdBeanCache and always sends the plain
        // amount form.
        runWhenLoggedIn(() -> requestOperateCoinWithType(type, coin, realAdCpm, errorListener, listener));
    }

    private void requestOperateCoinWithType(final String type, final int coin, final Double realAdCpm, final CallBackErrorListener errorListener,
                                            final CallBackListener<OperateCoinInfo> listener) {
        // Uses postEncryptedAmount rather than the postEncryptedAmountLogged call in operateCoin's
        // fallback. Parsing matches the other operate paths.
        coinNet.postEncryptedAmount(type, coin, realAdCpm, response -> deliverOperateCoinInfoB(errorListener, listener, response), e -> onOperateErrorB(errorListener, e));
    }

    private void onOperateErrorB(CallBackErrorListener errorListener, VolleyError error) {
        deliverErrorOnMain(error, errorListener);
    }

    private void deliverOperateCoinInfoB(CallBackErrorListener errorListener, CallBackListener<OperateCoinInfo> listener, JSONObject response) {
        // Performs the same parse and record override as the other two operate deliverers,
        // including the -1.0 default.
        OperateCoinInfo data = JSON.parseObject(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), OperateCoinInfo.class);
        JSONObject recordJson = response.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (recordJson != null) {
            data.setActualCoin(recordJson.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1.0));
        }
        deliverResult(data, errorListener, listener);
    }

    @Override
    public void getWithdrawList(String type, final CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        // Delivers the array field unparsed, once the login gate lets the request run.
        runWhenLoggedIn(() -> requestWithdrawList(type, errorListener, listener));
    }

    private void requestWithdrawList(String type, CallBackErrorListener errorListener, CallBackListener<JSONArray> listener) {
        // getWithdrawList responses are unwrapped to their decoded-key array field.
        withdrawNet.getWithdrawList(type, response -> deliverArrayFromObject(errorListener, listener, response), e -> onWithdrawErrorC(errorListener, e));
    }

    private void onWithdrawErrorC(CallBackErrorListener errorListener, VolleyError e) {
        deliverErrorOnMain(e, errorListener);
    }

    private void deliverArrayFromObject(CallBackErrorListener errorListener, CallBackListener<JSONArray> listener, JSONObject response) {
        // A missing or non-array field results in null being passed to onSuccess.
        final JSONArray data = response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        deliverResult(data, errorListener, listener);
    }

    /**
     * Posts to the UI thread through HandlerUtils.postToUiThread. The listener null check runs
     * inside the posted task, and a null data value is delivered as is.
     */
    private <T> void deliverResult(final T data, final CallBackErrorListener errorListener,
                                   final CallBackListener<T> listener) {
        HandlerUtils.postToUiThread(() -> {
            if (listener != null) {
                listener.onSuccess(data);
            }
        });
    }

    /**
     * The VolleyError is converted with CommonResp.dealByVolleyError only inside the posted task,
     * and only when a callback exists.
     */
    private void deliverErrorOnMain(final VolleyError error, final CallBackErrorListener callback) {
        HandlerUtils.postToUiThread(() -> {
            if (callback != null) {
                callback.onError(CommonResp.dealByVolleyError(error));
            }
        });
    }

    /**
     * Every overridden method goes through this gate. With a cached WeChat user id, the task runs
     * immediately on the caller's thread. Otherwise loginByAdHead starts, and the task runs from
     * whichever of its callbacks fires.
     */
    private void runWhenLoggedIn(final Runnable task) {
        IUserService userService = ServiceLocator.getService(IUserService.class);
        // Without a user service the task is dropped, so neither listener is ever called.
        if (userService != null) {
            WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
            if (wxUserInfo == null || wxUserInfo.getUserId() == null) {
                // Both outcomes run the task, so a failed login still sends the request.
                userService.loginByAdHead(result -> task.run(), e -> task.run());
            } else {
                task.run();
            }
        }
    }

}
