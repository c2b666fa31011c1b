/*
 * Fetches ad-position configuration over the network through PositionConfigNetController and
 * passes it to the request's callback. It falls back to a locally cached config when the server
 * response asks for that or when the request fails. loadConfig starts the request. A response goes
 * through loadPositionConfig and an error through onLoadError, and both end in deliverConfig,
 * which fills a missing IP and copies position-level fields onto every ad and bid item before
 * calling onSuccess. Responses that pass isConfigUsable are saved to AdCache for later fallback.
 * Separate loaders fetch the product-to-position id list, the high-eCPM pool config and the
 * preload config, parse them with fastjson and report to a BidCallback.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.HighEcpmPositionConfigBean;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.data.PreLoadBean;
import com.telmeno.core.adcore.ad.loader.cache.AdCache;
import com.telmeno.core.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.telmeno.core.adcore.ad.loader.config.AdConfig;
import com.telmeno.core.adcore.ad.loader.AdCacheLoader;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.net.BidCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdCallback2;
import unnamed.AnalyticsState;
import unnamed.LogUtil;

public class AdPositionConfigManager {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile AdPositionConfigManager instance = null;
    private final Context context;
    private final PositionConfigNetController netController;
    private final AdCacheLoader cacheLoader;

    private AdPositionConfigManager(Context context) {
        // Only the application context is kept, so the process-wide singleton does not hold on to
        // an Activity or another short-lived context.
        this.context = context.getApplicationContext();
        this.netController = new PositionConfigNetController(this.context);
        this.cacheLoader = new AdCacheLoader();
    }

    /**
     * Handles a network response for one position; config is the parsed network bean and may be
     * null. When that bean sets usePreStg and a cached config exists, the cached one is delivered
     * instead. Either way the request callback is wrapped so that usable results are saved to
     * AdCache before being forwarded.
     */
    private void loadPositionConfig(final PositionConfigRequest request, PositionConfigBean config) {
        // Each method measures its own run time with System.currentTimeMillis and prints only when
        // it exceeds a fixed constant; this measurement never changes a result.
        long startTime = System.currentTimeMillis();
        // Marked before the null check, so the position counts as loaded from the network even
        // when the response parsed to null.
        AdCache.markNetConfigLoaded(request.getPositionId());
        PositionConfigBean localConfig = null;
        if (config != null) {
            // Flags the bean as coming from the network; onLoadError sets the same flag to true
            // for cached fallbacks.
            config.setLocalCacheConfig(false);
            // With usePreStg set, the cached config for this position is looked up; if none was
            // stored, localConfig stays null and the network bean is delivered unchanged.
            if (config.isUsePreStg()) {
                LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                                + request.getPositionId());
                localConfig = AdCache.getLocalConfig(request.getPositionId());
                if (localConfig != null) {
                    if (AdCoreConfig.isDebugMode()) {
                        LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{})
                                , StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(localConfig));
                    }
                    // Records why the cached config was used, so downstream code can tell this
                    // case apart from the error fallback in onLoadError.
                    localConfig.setUseLocalStgReason(
                            StringDecoder.decode(new byte[]{}, new byte[]{})
                    );
                }
            }
        }

        final PositionConfigBean finalNetConfig = config;

        // The wrapper callback passed to deliverConfig. t is whichever bean was delivered, which
        // may be the cached one rather than the network one, and it goes through the same
        // usability check before saving.
        AdCallback2 callback = new AdCallback2() {
            @Override
            public void onSuccess(PositionConfigBean t) {
                long startTime = System.currentTimeMillis();
                // Only beans that pass isConfigUsable are cached. So a config that itself requests
                // pre-strategy fallback, or a bid config requested with no bid items, never
                // overwrites the stored fallback.
                if (t != null && AdPositionConfigManager.this.isConfigUsable(request, t)) {
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + request.getPositionId()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    );
                    AdCache.saveLocalConfig(request.getPositionId(), t);
                }
                // The wrapper itself is never null, so deliverConfig always reaches it; the
                // request's own callback may still be absent and is checked here.
                if (request.getCallback() != null) {
                    request.getCallback().onSuccess(t);
                }
                long execTime = System.currentTimeMillis() - startTime;
                if (execTime > 1698407880304L) {
                    System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // A failure is forwarded only; the stored cache is left untouched.
            @Override
            public void onFail(int code, String message) {
                long startTime = System.currentTimeMillis();
                if (request.getCallback() != null) {
                    request.getCallback().onFail(code, message);
                }
                long execTime = System.currentTimeMillis() - startTime;
                if (execTime > 1698407880304L) {
                    System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        };

        // A cached config, when found, takes priority. Otherwise the network bean is used, and if
        // that is null, deliverConfig fails the wrapper with code -1.
        this.deliverConfig(request, callback, localConfig != null ? localConfig : finalNetConfig);
        long execTime = System.currentTimeMillis() - startTime;
        if (execTime > 1698407880305L) {
            System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns true only when the config does not ask for pre-strategy fallback and is not a bid
     * strategy requested without bid items. For example, a bid-strategy config with request bid
     * items null or of size 0 gives false. The bid items come from the request, not the config.
     */
    private boolean isConfigUsable(PositionConfigRequest p1, PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        boolean bPreStg = config.isUsePreStg();
        boolean bEmptyBid = config.isBidStrategy() && (p1.getBidItems() == null || p1.getBidItems().size() == 0);

        boolean usable = !bPreStg && !bEmptyBid;

        // Logs the reason only when logging is on and the result is false. When both flags hold,
        // only the pre-strategy reason is logged.
        if (LogUtil.isLoggingEnabled() && !usable) {
            if (bPreStg) {
                LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                                + p1.getPositionId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                );
            } else if (bEmptyBid) {
                LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                                + p1.getPositionId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                );
            }
        }

        long execTime = System.currentTimeMillis() - startTime;
        if (execTime > 1698407880304L) {
            System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return usable;
    }

    /**
     * Network failure path. Unless the request opts out of the local cache, the cached config is
     * delivered with a reason built from the error pair. Otherwise, or when nothing is cached, the
     * request callback gets onFail with that pair. This path passes the request's own callback,
     * not a saving wrapper, so the cached bean is not written back.
     */
    private void onLoadError(PositionConfigRequest p1, VolleyError err) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean localConfig = null;
        if (!p1.isSkipLocalCache()) {
            localConfig = AdCache.getLocalConfig(p1.getPositionId());
            LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                            + err);
        }

        if (localConfig != null) {
            // Marks the bean as a cache fallback, the opposite of the false set in
            // loadPositionConfig.
            localConfig.setLocalCacheConfig(true);
            // The reason begins with the error code. For example, a TimeoutError gives code 500,
            // so the reason starts with "500", followed by a separator and the timeout text.
            Pair<Integer, String> errPair = this.buildErrorPair(err);
            localConfig.setUseLocalStgReason(
                    errPair.first +
                            StringDecoder.decode(new byte[]{}, new byte[]{})
                            + errPair.second
            );
            // The request callback may be null here; deliverConfig then still runs its analytics
            // upload and returns without doing anything else.
            this.deliverConfig(p1, p1.getCallback(), localConfig);
        } else {
            Pair<Integer, String> errPair = this.buildErrorPair(err);
            if (p1.getCallback() != null) {
                p1.getCallback().onFail(errPair.first, errPair.second);
            }
        }
        long execTime = System.currentTimeMillis() - startTime;
        if (execTime > 1698407880305L) {
            System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Common delivery step. The analytics upload for ALG-strategy configs runs before the callback
     * null check, so it happens even with no listener. A null or empty config fails with code -1.
     * Otherwise the bean is modified in place, filling the IP and copying position fields onto its
     * items, and then passed to onSuccess.
     */
    private void deliverConfig(PositionConfigRequest request, AdCallback2 callback, PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        if (config != null && config.isAlgStrategy()) {
            AnalyticsState.getInstance().upload();
        }

        if (callback == null) {
            long execTime = System.currentTimeMillis() - startTime;
            if (execTime > 1698407880304L) {
                System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        if (config == null || config.isEmpty()) {
            callback.onFail(-1,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            long execTime = System.currentTimeMillis() - startTime;
            if (execTime > 1698407880304L) {
                System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // TextUtils.isEmpty covers both null and zero length. The IP must be filled before
        // applyBeanToItems, because each item copies bean.getIp(); doing this afterwards would
        // leave the items without it.
        if (TextUtils.isEmpty(config.getIp())) {
            config.setIp(AdConfig.getInstance().getIp());
        }
        // Ad items and bid items get the same fields, with product and position ids taken from the
        // request rather than from the bean.
        this.applyBeanToItems(request.getProductId(), request.getPositionId(), config, config.getAdConfig());
        this.applyBeanToItems(request.getProductId(), request.getPositionId(), config, config.getBidConfigs());

        callback.onSuccess(config);
        long execTime = System.currentTimeMillis() - startTime;
        if (execTime > 1698407880304L) {
            System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Overwrites, on every item in the list, the listed identity, strategy, limit and IP fields
     * with the bean's values, plus the caller's product and position ids. A null or empty list
     * does nothing. The caller must set the bean's fields first, since they are read here at copy
     * time.
     */
    private void applyBeanToItems(
            String prodID,
            String adID,
            PositionConfigBean bean,
            ArrayList<PositionConfigBean.PositionConfigItem> l
    ) {
        long startTime = System.currentTimeMillis();
        if (l == null) {
            long execTime = System.currentTimeMillis() - startTime;
            if (execTime > 1698407880304L) {
                System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        for (PositionConfigBean.PositionConfigItem item : l) {
            item.setVAdPosId(bean.getVAdPosId());
            item.setVadPosName(bean.getVadPosName());
            item.setAdProductID(prodID);
            item.setAdPositionID(adID);
            item.setStgId(bean.getStgId());
            item.setStgName(bean.getStgName());
            item.setCrowdId(bean.getCrowdId());
            item.setModuleId(bean.getModuleId());
            item.setModuleName(bean.getModuleName());
            item.setCpAdPosId(bean.getCpAdPosId());
            item.setAdPosName(bean.getAdPosName());
            item.setAdPositionType(bean.getAdPositionType());
            item.setAdPositionTypeName(bean.getAdPositionTypeName());
            // The bean's show limit is stored under the item's maxShowCount name; the two names
            // refer to the same value.
            item.setMaxShowCount(bean.getShowLimit());
            item.setEcpmLimit(bean.getEcpmLimit());
            item.setMuted(bean.getMuted());
            item.setIp(bean.getIp());
            item.setAutoStrategyId(bean.getAutoStrategyId());
            item.setAutoStrategyType(bean.getAutoStrategyType());
            item.setBidStrategyType(bean.getBidStrategyType());
        }
        long execTime = System.currentTimeMillis() - startTime;
        if (execTime > 1698407880304L) {
            System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Prepares pool beans from the high-eCPM response. Each pool's id becomes both its cp and v
     * position ids, and its pool name becomes the position name. These fields are then copied to
     * its ad and bid items, with a null product id and the pool id as position id. A null list is
     * skipped.
     */
    private void initPositionBeans(List<? extends PositionConfigBean> l) {
        long startTime = System.currentTimeMillis();
        if (l != null) {
            for (PositionConfigBean c : l) {
                c.setCpAdPosId(c.getAdPoolId());
                c.setVAdPosId(c.getAdPoolId());
                c.setAdPosName(c.getAdPoolName());
                // Must come after the three setters above, because applyBeanToItems reads
                // getCpAdPosId, getVAdPosId and getAdPosName from the bean.
                this.applyBeanToItems(null, c.getAdPoolId(), c, c.getAdConfig());
                this.applyBeanToItems(null, c.getAdPoolId(), c, c.getBidConfigs());
            }
        }
        long execTime = System.currentTimeMillis() - startTime;
        if (execTime > 1698407880304L) {
            System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Parses the whole response object into HighEcpmPositionConfigBean and prepares each of its
     * four pool lists.
     */
    private void handleHighEcpmResponse(BidCallback bidCallback, JSONObject data) {
        long startTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean bean = JSON.parseObject(data.toString(), HighEcpmPositionConfigBean.class);
        if (bean != null) {
            this.initPositionBeans(bean.adPools);
            this.initPositionBeans(bean.bidAdPools);
            this.initPositionBeans(bean.highEcpmAdPools);
            this.initPositionBeans(bean.backupAdPools);
        }
        // Called even when parsing gave null, so the callback's onSuccess may receive null and
        // must check for it.
        bidCallback.onSuccess(bean);
        long execTime = System.currentTimeMillis() - startTime;
        if (execTime > 1698407880305L) {
            System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Maps a Volley error to a code and message. The default is -1 with the class simple name, a
     * separator and the error message. A server error keeps its own code and gets a prefix. A
     * ParseError gets -500 with every stack frame appended. A TimeoutError gets 500, and its
     * message is replaced entirely by fixed text, dropping the class name.
     */
    private Pair<Integer, String> buildErrorPair(VolleyError err) {
        long startTime = System.currentTimeMillis();
        int errCode = -1;
        String errMsg = err.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + err.getMessage();
        if (err instanceof StarbabaServerError) {
            errMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg;
            errCode = ((StarbabaServerError) err).getErrorCode();
        } else if (err instanceof ParseError) {

            StringBuilder e = new StringBuilder();
            // Adds one separator before each frame, so the message grows with the depth of the
            // stack trace.
            for (StackTraceElement i : err.getStackTrace()) {
                e.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                e.append(i.toString());
            }
            errCode = -500;
            errMsg = errMsg + e.toString();
        } else if (err instanceof TimeoutError) {
            errCode = 500;
            errMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        Pair<Integer, String> pair = new Pair<>(errCode, errMsg);
        long execTime = System.currentTimeMillis() - startTime;
        if (execTime > 1698407880304L) {
            System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return pair;
    }

    /**
     * Lazily creates the shared instance with double-checked locking. The context is used only on
     * the first successful call; later arguments are ignored.
     */
    public static AdPositionConfigManager getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (AdPositionConfigManager.class) {
                if (instance == null) {
                    instance = new AdPositionConfigManager(context);
                }
            }
        }
        AdPositionConfigManager result = instance;
        long execTime = System.currentTimeMillis() - startTime;
        if (execTime > 1698407880304L) {
            System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns at once; the result arrives later through loadPositionConfig on success or
     * onLoadError on failure, both bound to this same request.
     */
    public void loadConfig(final PositionConfigRequest request) {
        long startTime = System.currentTimeMillis();
        this.netController.requestPositionConfig(request,
                t -> AdPositionConfigManager.this.loadPositionConfig(request, t),
                err -> AdPositionConfigManager.this.onLoadError(request, err));
        long execTime = System.currentTimeMillis() - startTime;
        if (execTime > 1698407880304L) {
            System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }



    /**
     * Reads one array from the response and parses it into id mapping beans. A missing array and a
     * network error both end in onFail(null), so the callback cannot tell them apart.
     */
    public void loadProdPosIdList(final BidCallback<List<AdProdID2PosAdIDBean>> callback) {
        long outerStartTime = System.currentTimeMillis();
        this.netController.requestProdPosIdList(data -> {
            long startTime = System.currentTimeMillis();
            JSONArray map = data.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (map == null) {
                callback.onFail(null);
            } else {
                List<AdProdID2PosAdIDBean> l = JSON.parseArray(map.toString(), AdProdID2PosAdIDBean.class);
                callback.onSuccess(l);
            }
            long execTime = System.currentTimeMillis() - startTime;
            if (execTime > 1698407880305L) {
                System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }, err -> {
            long startTime = System.currentTimeMillis();
            callback.onFail(null);
            long execTime = System.currentTimeMillis() - startTime;
            if (execTime > 1698407880305L) {
                System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        long execTime = System.currentTimeMillis() - outerStartTime;
        if (execTime > 1698407880304L) {
            System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Loads the high-eCPM position config.
     *
     * @param callback
     */
    public void loadHighEcpmConfig(final BidCallback<HighEcpmPositionConfigBean> callback) {
        long outerStartTime = System.currentTimeMillis();
        // On error only err.getMessage() is passed on; the error code is not, and the message can
        // be null for a Volley error.
        this.netController.requestHighEcpmConfig(
                data -> AdPositionConfigManager.this.handleHighEcpmResponse(callback, data),
                err -> {
                    long startTime = System.currentTimeMillis();
                    callback.onFail(err.getMessage());
                    long execTime = System.currentTimeMillis() - startTime;
                    if (execTime > 1698407880304L) {
                        System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
        long execTime = System.currentTimeMillis() - outerStartTime;
        if (execTime > 1698407880304L) {
            System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Loads the preload config.
     *
     * @param callback
     */
    public void loadPreLoadConfig(final BidCallback<PreLoadBean> callback) {
        long outerStartTime = System.currentTimeMillis();
        // Unlike the high-eCPM loader, a null parse result here is reported through onFail with
        // fixed text rather than passed to onSuccess.
        this.netController.requestPreLoadConfig(data -> {
            long startTime = System.currentTimeMillis();
            PreLoadBean config = JSON.parseObject(data.toString(), PreLoadBean.class);
            if (config != null) {
                callback.onSuccess(config);
                long execTime = System.currentTimeMillis() - startTime;
                if (execTime > 1698407880305L) {
                    System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            callback.onFail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long execTime = System.currentTimeMillis() - startTime;
            if (execTime > 1698407880305L) {
                System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }, err -> {
            long startTime = System.currentTimeMillis();
            // Network errors forward only the message, as in loadHighEcpmConfig.
            callback.onFail(err.getMessage());
            long execTime = System.currentTimeMillis() - startTime;
            if (execTime > 1698407880305L) {
                System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        long execTime = System.currentTimeMillis() - outerStartTime;
        if (execTime > 1698407880304L) {
            System.out.println(execTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
