/*
 * Keeps the signed-in user's login info and profile in a process-wide singleton, caching each in a
 * field and persisting it as JSON in MMKV under a key derived from the current server host. Login
 * info is requested through requestLoginInfo, which moves to a background thread, answers from the
 * cache when it can, and otherwise queues the callback and lets at most one session request run at
 * a time. The reply is passed to the UI thread, parsed, saved and delivered to each queued
 * callback, and then the queue is cleared. The profile is fetched by fetchUserInfo, saved, and
 * reported to the listener, while the getters lazily read persisted JSON back on first use.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.IAccountService;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import com.syvetor.basis.componentprovider.push.IPushService;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.HashUtils;
import com.syvetor.basis.utils.MmkvManager;
import com.syvetor.basis.utils.SensorsUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/** The account component (IAccountService): the user's info, their login info, third-party sign-in, the channel it stores. */
public class AccountManager implements IAccountService {
    /**
     * Cached profile, set by saveUserInfo or lazily from MMKV by getUserInfo; while it stays null,
     * every getUserInfo call reads storage again.
     */
    private com.syvetor.basis.componentprovider.account.UserInfo userInfo;
    /**
     * Cached login info; once non-null, loadLoginInfo answers from it without any network call,
     * and nothing in this class sets it back to null.
     */
    private com.syvetor.basis.componentprovider.account.LoginInfo loginInfo;
    /**
     * Callbacks waiting for the in-flight session request; every add, iteration and clear happens
     * in a synchronized method, so the instance monitor guards it.
     */
    private List<com.syvetor.basis.componentprovider.account.LoginInfoCallback> pendingCallbacks = new ArrayList<>();
    /**
     * True while a session request is in flight; loadLoginInfo sets it with compareAndSet, and
     * each outcome handler clears it before notifying the queue.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile AccountManager instance;

    private final IPushService pushService;

    private AccountManager() {
        // Resolved once from the component provider when the singleton is built.
        this.pushService = ComponentManager.INSTANCE.getProvider().getPushService();
    }

    /**
     * Moves a network failure onto the UI thread, so queued callbacks are told there.
     */
    private void dispatchError(VolleyError volleyError) {
        MainThreadRunner.runOnUiThread(() -> {
            AccountManager.this.notifyError(volleyError);
        });
    }

    /**
     * Moves a session response onto the UI thread, where it is parsed and the queued callbacks are
     * told.
     */
    private void dispatchSuccess(final JSONObject response) {
        MainThreadRunner.runOnUiThread(() -> {
            AccountManager.this.handleLoginSuccess(response);
        });
    }

    /**
     * After this, the next getInstance builds a fresh object with empty caches and an empty queue;
     * a request already started still reports to the old object, because its lambdas captured that
     * instance.
     */
    public static synchronized void resetInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }


    /**
     * Updates the cached profile before writing it, so getUserInfo returns the new value at once;
     * switching debug mode changes the host and therefore which stored entry is used.
     */
    private void saveUserInfo(final com.syvetor.basis.componentprovider.account.UserInfo response) {
        this.userInfo = response;
        MMKV mmkv = MmkvManager.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String jSONString = JSON.toJSON(this.userInfo).toString();
        String host = NetUtils.getHost(AppDebugUtils.isDebug());
        // Stored per server host, keyed by the host's hash code
        mmkv.putString(StringDecoder.decode(new byte[]{}, new byte[]{}) + host.hashCode(), jSONString);
    }


    private void logout() {
        SensorsUtils.logout();
        ComponentManager.INSTANCE.getProvider().getLoginService().onLogout();
    }

    /**
     * The profile is parsed from one field of the response; if parsing yields null, nothing is
     * saved and only the listener hears of it. On success the profile is saved before the listener
     * runs, so getUserInfo inside onSuccess already sees it.
     */
    private void handleUserInfoResponse(com.syvetor.basis.componentprovider.account.UserInfoListener userInfoListener, final JSONObject response) {
        com.syvetor.basis.componentprovider.account.UserInfo parseObject = JSON.parseObject(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), com.syvetor.basis.componentprovider.account.UserInfo.class);
        if (parseObject == null) {
            if (userInfoListener != null) {
                MainThreadRunner.runOnUiThread(() -> userInfoListener.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{})));
                return;
            }
            return;
        }
        saveUserInfo(parseObject);
        if (userInfoListener != null) {
            MainThreadRunner.runOnUiThread(() -> userInfoListener.onSuccess(parseObject));
        }

    }

    /**
     * Names the analytics user before persisting. An empty key from the response falls back to the
     * current host, hashed with HashUtils.hash, the key getLoginInfo tries first; a non-empty key
     * yields an entry that getLoginInfo finds only if that key equals the host.
     */
    private void saveLoginInfo(String key, final com.syvetor.basis.componentprovider.account.LoginInfo response) {
        this.loginInfo = response;
        SensorsUtils.login(this.loginInfo.userId);
        MMKV mmkv = MmkvManager.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String jSONString = JSON.toJSON(this.loginInfo).toString();
        String host = TextUtils.isEmpty(key) ? NetUtils.getHost(AppDebugUtils.isDebug()) : key;
        mmkv.putString(StringDecoder.decode(new byte[]{}, new byte[]{}) + HashUtils.hash(host), jSONString);
    }

    /**
     * The loading flag is reset before the callbacks run, so a later requestLoginInfo can start a
     * new request; the queue is then cleared, so each callback fails exactly once. The message
     * passed on is the error's own and may be null.
     */
    private synchronized void notifyError(VolleyError volleyError) {
        this.loading.set(false);
        for (com.syvetor.basis.componentprovider.account.LoginInfoCallback callback : this.pendingCallbacks) {
            if (callback != null) {
                callback.onFailure(volleyError.getMessage());
            }
        }
        this.pendingCallbacks.clear();
    }

    /**
     * Fails every queued callback with a fixed message; used when the reply cannot be parsed or
     * the request could not even be started.
     */
    private synchronized void notifyFailure() {
        this.loading.set(false);
        for (com.syvetor.basis.componentprovider.account.LoginInfoCallback callback : this.pendingCallbacks) {
            if (callback != null) {
                callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        this.pendingCallbacks.clear();
    }

    /**
     * Login info is saved, and the cache set, before the flag is cleared and the callbacks run, so
     * any loadLoginInfo arriving after this point is answered from the cache.
     */
    private synchronized void handleLoginSuccess(final JSONObject response) {
        final com.syvetor.basis.componentprovider.account.LoginInfo parseObject = JSON.parseObject(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), com.syvetor.basis.componentprovider.account.LoginInfo.class);
        if (parseObject == null) {
            notifyFailure();
            return;
        }
        saveLoginInfo(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""), parseObject);
        this.loading.set(false);
        for (com.syvetor.basis.componentprovider.account.LoginInfoCallback callback : this.pendingCallbacks) {
            if (callback != null) {
                callback.onSuccess(parseObject);
            }
        }
        this.pendingCallbacks.clear();
    }

    /**
     * Runs on a background thread through requestLoginInfo, so a cache hit is delivered on that
     * thread rather than the UI thread. A null callback still starts a request when nothing is
     * cached. Example: three calls while uncached: the first queues and starts the request, the
     * next two only queue, and one reply notifies all three once.
     */
    private synchronized void loadLoginInfo(final com.syvetor.basis.componentprovider.account.LoginInfoCallback callback) {
        com.syvetor.basis.componentprovider.account.LoginInfo cached = this.loginInfo;
        if (cached != null) {
            if (callback != null) {
                callback.onSuccess(cached);
                return;
            }
            return;
        }
        if (callback != null) {
            this.pendingCallbacks.add(callback);
        }
        // Only one request runs at a time; later callers wait in pendingCallbacks
        if (this.loading.compareAndSet(false, true)) {
            try {
                // If starting the request throws, the flag stays set until notifyFailure runs on
                // the UI thread, clears it and fails the queue.
                AccountApi.getInstance().requestSessionInfo(response -> this.dispatchSuccess(response), error -> this.dispatchError(error));
            } catch (Exception e) {
                MainThreadRunner.runOnUiThread(() -> this.notifyFailure());
            }
        }
    }

    /**
     * No caching or de-duplication: each call sends a new request. If sending throws, the listener
     * is told directly on the caller's thread rather than through the UI-thread runner.
     */
    public void fetchUserInfo(final com.syvetor.basis.componentprovider.account.UserInfoListener userInfoListener) {
        try {
            AccountApi.getInstance().requestDefault(response -> handleUserInfoResponse(userInfoListener, response), error -> {
                if (userInfoListener != null) {
                    MainThreadRunner.runOnUiThread(() -> userInfoListener.onFailure(error.getMessage()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (userInfoListener != null) {
                userInfoListener.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * A null channel returns without storing anything; an empty one is stored but not tracked.
     * Example: with app channel A, passing B sends an analytics event and stores B, while passing
     * A only stores it.
     */
    public void reportChannel(String channel) {
        if (channel == null) {
            return;
        }
        String currentChannel = ComponentManager.INSTANCE.getProvider().getAppInfoService().getChannel();
        if (!TextUtils.isEmpty(channel) && !channel.equals(currentChannel)) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
                SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        com.syvetor.basis.utils.SharedPrefs prefs = com.syvetor.basis.utils.SharedPrefs.edit(AppContext.get());
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
        prefs.apply();
    }

    /**
     * Forwards each outcome of the third-party sign-in unchanged; the listener is used without a
     * null check, so it must not be null.
     */
    public void alipayAuth(Context context, final com.syvetor.basis.componentprovider.account.alipay.AlipayAuthListener listener) {
        ThirdPartyLoginManager.getInstance().loginAlipay(context, new com.syvetor.basis.componentprovider.account.alipay.AlipayAuthListener() {

            @Override
            public void onSuccess(AlipayAuthBean alipayAuthBean) {
                listener.onSuccess(alipayAuthBean);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(String str) {
                listener.onError(str);
            }
        });
    }

    /**
     * Returns null when nothing was stored for the current host; the stored entry is read with the
     * same key form that saveUserInfo writes.
     */
    public com.syvetor.basis.componentprovider.account.UserInfo getUserInfo() {
        if (this.userInfo == null) {
            String host = NetUtils.getHost(AppDebugUtils.isDebug());
            this.userInfo = JSON.parseObject(MmkvManager.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{})).getString(StringDecoder.decode(new byte[]{}, new byte[]{}) + host.hashCode(), null), com.syvetor.basis.componentprovider.account.UserInfo.class);
        }
        return this.userInfo;
    }

    public void onLoginInfoLoaded(String parseObject) {
    }

    /**
     * If the stored value is empty, it is read once more after 2000 ms on the UI thread and passed
     * on even if still empty; read errors are printed and dropped.
     */
    public void initLoginInfo() {
        try {
            String savedValue = com.syvetor.basis.utils.SharedPrefs.of(AppContext.get()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            if (TextUtils.isEmpty(savedValue)) {
                // Not stored yet: read it again after a delay
                MainThreadRunner.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String savedValue = com.syvetor.basis.utils.SharedPrefs.of(AppContext.get()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                        AccountManager.this.onLoginInfoLoaded(savedValue);
                    }
                }, 2000L);
                return;
            }
            onLoginInfoLoaded(savedValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the caller's callback and forwards each sign-in outcome to it unchanged; the callback
     * must not be null.
     */
    public void thirdPartyAuth(Context context, PurchaseCallback callback) {
        ThirdPartyLoginManager.getInstance().loginWechatSdk(context, new PurchaseCallback() {
            @Override
            public void onSuccess(AuthToken result) {
                callback.onSuccess(result);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(String str) {
                callback.onError(str);
            }
        });
    }

    /**
     * Hands the work to a background thread, so the synchronized loadLoginInfo never blocks the
     * caller.
     */
    public void requestLoginInfo(final com.syvetor.basis.componentprovider.account.LoginInfoCallback callback) {
        MainThreadRunner.runInBackground(() -> loadLoginInfo(callback), false);
    }

    /**
     * Storage is read only while the cached field is null; this read is not synchronized, unlike
     * the login methods that write the field.
     */
    public com.syvetor.basis.componentprovider.account.LoginInfo getLoginInfo() {
        if (this.loginInfo == null) {
            String host = NetUtils.getHost(AppDebugUtils.isDebug());
            MMKV mmkv = MmkvManager.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.loginInfo = JSON.parseObject(mmkv.getString(StringDecoder.decode(new byte[]{}, new byte[]{}) + HashUtils.hash(host), null), com.syvetor.basis.componentprovider.account.LoginInfo.class);
            // Fall back to the entry keyed by the host's hash code
            if (this.loginInfo == null) {
                this.loginInfo = JSON.parseObject(mmkv.getString(StringDecoder.decode(new byte[]{}, new byte[]{}) + host.hashCode(), null), com.syvetor.basis.componentprovider.account.LoginInfo.class);
            }
        }
        return this.loginInfo;
    }

    @Override
    public void init(Context context) {
    }

    /**
     * May read storage through getLoginInfo; returns null when no login info exists.
     */
    @Override
    public String getUserId() {
        com.syvetor.basis.componentprovider.account.LoginInfo info = getLoginInfo();
        return info == null ? null : info.userId;
    }

    /**
     * May read storage through getLoginInfo; returns null when no login info exists.
     */
    @Override
    public String getUserToken() {
        com.syvetor.basis.componentprovider.account.LoginInfo info = getLoginInfo();
        return info == null ? null : info.token;
    }

    /** the channel that reportChannel stored */
    @Override
    public String getChannel() {
        return com.syvetor.basis.utils.SharedPrefs.of(AppContext.get()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    /** the session is the login info (requestLoginInfo); no separate id is kept */
    @Override
    public String getSessionId() {
        return null;
    }

    /**
     * With a null listener the fetched profile is only saved, and a failure goes unreported.
     */
    @Override
    public void refreshUserInfo() {
        fetchUserInfo(null);
    }

    /**
     * With fromCache true, a cached or stored profile is returned at once on the caller's thread;
     * otherwise, or when none exists, the network is used. The listener must be non-null for the
     * cache path.
     */
    @Override
    public void requestUserInfo(com.syvetor.basis.componentprovider.account.UserInfoListener listener, boolean fromCache) {
        com.syvetor.basis.componentprovider.account.UserInfo cached = fromCache ? getUserInfo() : null;
        if (cached != null) {
            listener.onSuccess(cached);
            return;
        }
        fetchUserInfo(listener);
    }

    /**
     * Login is the same third-party sign-in as thirdPartyAuth.
     */
    @Override
    public void login(Context context, PurchaseCallback callback) {
        thirdPartyAuth(context, callback);
    }

    /**
     * Sends the token-based profile request; an exception thrown while sending becomes a
     * VolleyError given to errorListener on the caller's thread.
     */
    @Override
    public void fetchUserInfo(AuthToken token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        try {
            AccountApi.getInstance().submitUserProfile(token, listener, errorListener);
        } catch (Exception e) {
            e.printStackTrace();
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }
}
