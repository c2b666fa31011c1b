/*
 * Obtains a device CDID through the Main SDK, keeps it in AdCoreConfig and uploads it to the
 * logged-in user through IUserService. init loads a cached value into AdCoreConfig, starts the SDK
 * and calls requestQueryId, whose result arrives in onQueryIdResult. A usable result goes to
 * applyCdid, which either uploads it through updateCdid or parks it in pendingCdid until
 * retryPendingCdid is called after login. A successful upload is persisted by saveCdid. The
 * context field is set only by init, so every path that touches it needs init to have run with a
 * non-empty app id.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCallbackHandler;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.utils.toast.ToastUtils;

import org.json.JSONObject;

/**
 * CDID管理类（单例模式）
 * 负责CDID的初始化、获取和管理
 *
 */
public class CdidManager {

    /**
     * Volatile so that the unsynchronized first null check in getInstance sees a fully constructed
     * object.
     */
    private static volatile CdidManager instance;
    /**
     * Set only after init has checked the app id; stays null when init returned early.
     */
    private Context context; // Application Context，用于各种SDK调用

    /**
     * Only the most recent value is kept: a second applyCdid before login overwrites the first.
     */
    private String pendingCdid; // 待上报的CDID（当用户未登录时）
    /**
     * Counts failed query results. With the check in onQueryIdResult, the first failure triggers
     * one retry and the second is reported to the callback; nothing here resets it.
     */
    private int attemptCount = 0;

    /**
     * 获取单例实例
     */
    public static CdidManager getInstance() {
        long startTime = System.currentTimeMillis();
        // Double-checked locking: the outer check skips the lock once the instance exists, the
        // inner one stops two racing threads from each constructing one.
        if (instance == null) {
            synchronized (CdidManager.class) {
                try {
                    if (instance == null) {
                        instance = new CdidManager();
                    }
                } catch (Throwable e) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880591L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                    throw e;
                }
            }
        }
        CdidManager result = instance;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880591L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    /**
     * The shown caller passes only a non-empty id, so cdid.equals does not meet null. When the id
     * equals the runtime value, nothing is stored or uploaded.
     */
    private void applyCdid(String cdid) {
        long startTime = System.currentTimeMillis();
        if (!cdid.equals(AdCoreConfig.getRuntimeParams().getCdid())) {
            //需要更新
            AdCoreConfig.setCdid(cdid);
            IUserService userService = ServiceLocator.getService(IUserService.class);
            // No user info means no one is logged in, so the id is parked for retryPendingCdid
            // instead of being uploaded.
            if (userService.getWxUserInfo() == null) {
                //当前无用户 后续用户登录后再上传
                pendingCdid = cdid;
                LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880591L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return;
            } else {
                updateCdid(cdid);
            }
        } else {
            LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880591L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Only the success callback persists the id through saveCdid. A failure just logs the network
     * response and leaves the runtime value set by applyCdid in place.
     */
    private void updateCdid(String cdid) {
        long startTime = System.currentTimeMillis();
        IUserService userService = ServiceLocator.getService(IUserService.class);
        userService.updateUserCdid(cdid,
                (response) -> {
                    //success
                    saveCdid(cdid, response);
                }, (error) -> {
                    //fail
                    long errorStartTime = System.currentTimeMillis();
                    LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + error.networkResponse);
                    long errorElapsed = System.currentTimeMillis() - errorStartTime;
                    if (errorElapsed > 1698407880591L) {
                        System.out.println(errorElapsed + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880591L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * A result is valid only if, after trimming, it holds at least one character other than '0':
     * null, "" and " 000 " fail, while "0012" succeeds.
     */
    private void onQueryIdResult(String queryId) {
        long startTime = System.currentTimeMillis();
        boolean success = false;
        if (!TextUtils.isEmpty(queryId)) {
            char[] chars = queryId.trim().toCharArray();
            for (char c : chars) {
                if (c != '0') {
                    success = true;
                    break;
                }
            }
        }
        LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + queryId);
        if (!success) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            LogUtil.error(StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
            // The toast is limited to debug builds with a network connection, and it uses context,
            // so init must have set it.
            if (AdCoreConfig.isDebug() && DeviceInfo.isNetworkConnected(context)) {
                ToastUtils.showToast(context, msg, true);
            }

            // First failure: the count becomes 1, passes the check, re-requests and returns
            // without notifying the callback. Second failure: the count is 2, so it falls through
            // and reports false.
            attemptCount++;
            if (attemptCount <= 1) {
                //失败自动重试1次
                requestQueryId();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880591L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return;
            }
        } else {
            LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            applyCdid(queryId);
        }
        // Reports the runtime CDID, not queryId. On failure the callback gets false plus whatever
        // AdCoreConfig holds, such as the cached value init loaded.
        CdidCallback callback = AdCoreConfig.getCallbackHandler().getCdidCallback();
        if (callback != null) {
            callback.onResult(success, AdCoreConfig.getRuntimeParams().getCdid());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880591L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * The lambda hands the result to onQueryIdResult, which may call back here once for its retry.
     */
    private void requestQueryId() {
        long startTime = System.currentTimeMillis();
        Main.getQueryID(context, AdCoreConfig.getShuzilmAppId(), null, 1, (queryId) -> {
            onQueryIdResult(queryId);
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880591L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Called from updateCdid's success callback, so only ids the user service accepted are stored;
     * it needs the context set by init.
     */
    private void saveCdid(String cdid, JSONObject response) {
        long startTime = System.currentTimeMillis();
        PreferenceStore preferenceStore = new PreferenceStore(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        preferenceStore.saveString(StringDecoder.decode(new byte[]{}, new byte[]{}), cdid);
        LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880591L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * 初始化CDID
     * @param context 应用上下文
     * @param app 配置（提供appId与回调）
     */
    public void init(Application context, final AdCallbackHandler app) {
        long startTime = System.currentTimeMillis();
        String appId = app.getShuzilmAppId();
        // Without an app id the SDK is not started: the callback gets (false, null), and context
        // stays unset for later calls.
        if (TextUtils.isEmpty(appId)) {
            CdidCallback callback = app.getCdidCallback();
            if (callback != null) {
                callback.onResult(false, null);
            }
            LogUtil.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880591L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        this.context = context;
        // 读取本地缓存的CDID
        PreferenceStore ps = new PreferenceStore(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        String warmCdid = ps.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Loading the cached id first gives AdCoreConfig a value before the query answers.
        // applyCdid then compares the fresh id against it, so an unchanged id is not uploaded
        // again.
        if (!TextUtils.isEmpty(warmCdid)) {
            AdCoreConfig.setCdid(warmCdid);
        }

        // Initialization and both setConfig calls come before requestQueryId, so the query runs on
        // a configured SDK.
        Main.init(context, appId);
        Main.setConfig(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Main.setConfig(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        requestQueryId();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880591L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * 重试待处理的CDID
     */
    public void retryPendingCdid() {
        long startTime = System.currentTimeMillis();
        // The pending id is cleared right after the upload is started, so a failed upload leaves
        // nothing to retry. With nothing pending, the call does nothing.
        if (!TextUtils.isEmpty(pendingCdid)) {
            updateCdid(pendingCdid);
            pendingCdid = null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880591L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
