/*
 * Base of each node in an ad load chain: one platform's ad source for one position, holding that
 * position's config, the caller's listener and params, and a statistics bean that follows the
 * request from start to show. The chain calls load, which resets the result flags, stamps and
 * reports the request, then hands off to the subclass's loadAfterInit. Success is recorded by
 * onLoaded; failure is recorded by loadFailStat and then loadNext, which passes the failure to the
 * owning AdLoadState. A loaded ad is shown through show, which files the bean under the session id
 * before doShow. The render helpers draw native data into a banner container or a countdown
 * dialog, and destroy releases the native data.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.loader.cache.AdBeanCache;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.view.style.IInteractionAdRender;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.ad.view.style.NativeAdLayFactory;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.syvetor.vipgift.StringDecoder;

import unnamed.AdStatisticsReporter;
import unnamed.BaseNativeAd;

/**
 * 加载链上的一个节点：一个平台的一个广告源。子类实现 loadAfterInit（请求广告）与 doShow（展示），
 * 成功时置 loadSucceed 并回调 adListener.onAdLoaded()，失败时调用 loadFailStat 与 loadNext。
 */
public abstract class AdLoader {
    /** 竞价（bidding）广告源的 property */
    public static final int PROPERTY_BIDDING = 5;
    /** 插屏广告关闭前的倒计时（秒） */
    private static final int INTERACTION_COUNTDOWN = 3;

    /**
     * Set to the runtime subclass's simple name, so each platform loader logs under its own class
     * name.
     */
    public final String AD_LOG_TAG;
    protected final Context context;
    protected final Application application;
    protected final AdSource source;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    protected final String positionId;
    protected final String sceneAdId;
    protected final int positionType;
    /**
     * The only config-derived value left non-final; both render helpers pick their layout by its
     * current value.
     */
    protected int adStyle;
    protected final int mutedConfig;
    protected AdWorkerParams params;
    protected IAdListener adListener;
    /**
     * Self-rendered ad data. When it is non-null, AdSourceTypeResolver classes this loader as a
     * feed ad. Both render helpers return early without it, and destroy clears it.
     */
    protected BaseNativeAd<?> nativeAdData;
    /**
     * One bean per loader, created in the constructor and filled in by load, onLoaded, the fail
     * methods and bidding results. show hands the same object to AdBeanCache.
     */
    protected StatisticsAdBean mStatisticsAdBean;
    /**
     * Compared against PROPERTY_BIDDING by isBiddingMode; it stays 0, and so non-bidding, until
     * setProperty is called.
     */
    protected int property;
    protected boolean isTimeOut;
    /**
     * Returned by getEcpm and getEcpmByProperty and copied into the bean by onLoaded. BaseAdLoader
     * sets it from the S2S bid price.
     */
    protected double ecpm;
    /** 开屏广告最长等待时间（毫秒） */
    protected long bestWaiting = 5000L;

    public boolean loadSucceed;
    public String targetCSJPrimeId;
    public int randomCsjSeqId;

    private boolean loadFailed;
    private boolean showed;
    private boolean biddingStatusS2sGetPriceSuccess;
    private int ecpmIndex;
    private AdLoader nextLoader;
    /**
     * Package-private so the chain can attach it. Its requestId serves as the session id. While it
     * is null, loadNext notifies nobody and getSessionId returns null.
     */
    AdLoadState loadState;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        // A null context leaves application null; otherwise the application context is cast to
        // Application.
        this.application = context != null ? (Application) context.getApplicationContext() : null;
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        // With no config item, the position id stays null and the type, style and muted values
        // fall back to 0.
        this.positionId = positionConfigItem != null ? positionConfigItem.getAdId() : null;
        this.positionType = positionConfigItem != null ? positionConfigItem.getAdPositionType() : 0;
        this.adStyle = positionConfigItem != null ? positionConfigItem.getAdStyle() : 0;
        this.mutedConfig = positionConfigItem != null ? positionConfigItem.getMuted() : 0;
        this.AD_LOG_TAG = getClass().getSimpleName();
        // The bean is seeded with position id and source type here, so even a request that fails
        // early reports them.
        this.mStatisticsAdBean = new StatisticsAdBean();
        mStatisticsAdBean.setPositionId(positionId);
        mStatisticsAdBean.setSourceType(source != null ? source.getSourceType() : null);
    }

    /** 请求广告（加载链调用） */
    public void load() {
        // Both flags are cleared first, so a loader that is loaded again starts from a clean
        // result.
        loadSucceed = false;
        loadFailed = false;
        // The start time is stamped before the platform request, so the duration computed in
        // onLoaded covers the whole platform call.
        mStatisticsAdBean.setStartRequestTime(System.currentTimeMillis());
        AdStatisticsReporter.reportAdRequest(mStatisticsAdBean);
        loadAfterInit();
    }

    /** 平台 SDK 的请求 */
    protected abstract void loadAfterInit();

    /** 展示已加载的广告 */
    protected abstract void doShow(Activity activity);

    public void show(Activity activity) {
        // showed is set before doShow runs, so isShow reads true even if the platform show then
        // fails.
        showed = true;
        // The bean is filed under the session id so a later lookup by chain id finds it. Without a
        // loadState the id is null and AdBeanCache ignores the put.
        AdBeanCache.getInstance().putBean(getSessionId(), mStatisticsAdBean);
        doShow(activity);
    }

    /** 当前广告源失败，交给链上的下一个 */
    public void loadNext() {
        // Marks the loader failed on its own, even when loadFailStat was not called first.
        loadFailed = true;
        if (loadState != null) {
            loadState.onLoaderFailed(this);
        }
    }

    /** 记录加载失败 */
    public void loadFailStat(String msg) {
        // This only records the failure and does not move the chain on; a subclass must follow it
        // with loadNext for the next source to run.
        loadFailed = true;
        mStatisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
        mStatisticsAdBean.setAdError(msg);
        mStatisticsAdBean.setFilled(false);
    }

    /** 记录展示失败 */
    public void showFailStat(String msg) {
        mStatisticsAdBean.setAdError(msg);
    }

    /**
     * Package-private, so only code in this package records a successful load through it.
     */
    void onLoaded() {
        loadSucceed = true;
        mStatisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
        mStatisticsAdBean.setFilled(true);
        mStatisticsAdBean.setAdEcpm(getEcpm());
        // The load duration is finish minus start: for example, a start of 1000 and a finish of
        // 1350 report 350 ms. The last two arguments are always passed as 0.
        AdStatisticsReporter.reportAdLoad(mStatisticsAdBean,
                mStatisticsAdBean.getFinishRequestTime() - mStatisticsAdBean.getStartRequestTime(), 0, 0);
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public AdSource getSource() {
        return source;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public int getPositionType() {
        return positionType;
    }

    public PositionConfigBean.PositionConfigItem getPositionConfigItem() {
        return positionConfigItem;
    }

    public String getSessionId() {
        return loadState != null ? loadState.requestId : null;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public BaseNativeAd<?> getNativeADData() {
        return nativeAdData;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    /**
     * True only when property is exactly 5.
     */
    public boolean isBiddingMode() {
        return property == PROPERTY_BIDDING;
    }

    public boolean isMultilevelMode() {
        return false;
    }

    public boolean isBiddingStatusS2sGetPriceSuccess() {
        return biddingStatusS2sGetPriceSuccess;
    }

    protected void setBiddingStatusS2sGetPriceSuccess(boolean success) {
        this.biddingStatusS2sGetPriceSuccess = success;
    }

    public double getEcpm() {
        return ecpm;
    }

    /** 竞价源用实时价格，其余用配置的价格 */
    public double getEcpmByProperty() {
        // Returns the same value as getEcpm whatever the property is.
        return getEcpm();
    }

    public void setCurADSourceEcpmPrice(double ecpm) {
        this.ecpm = ecpm;
    }

    public int getEcpmIndex() {
        return ecpmIndex;
    }

    void setEcpmIndex(int ecpmIndex) {
        this.ecpmIndex = ecpmIndex;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public boolean isShow() {
        return showed;
    }

    public boolean isSupportCache() {
        return true;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    protected boolean isVideo() {
        return false;
    }

    protected AdSourceType getAdSourceType() {
        return null;
    }

    /** 竞价胜出：告知平台本次的结算价 */
    protected void biddingECPMWin(AdLoader secondLoader) {
        // Bidding result 1 marks a win and 2 a loss. BaseAdLoader overrides both methods and calls
        // these first.
        mStatisticsAdBean.setBiddingResult(1);
    }

    /** 竞价失败：告知平台胜出者的价格 */
    protected void biddingECPMLoss(AdLoader winnerLoader) {
        mStatisticsAdBean.setBiddingResult(2);
    }

    /** 广告主信息（由平台子类读取） */
    protected void setAdvertisersEvent() {
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    /** 渲染器可由平台子类包一层 */
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        return render;
    }

    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return render;
    }

    /** 信息流广告：按广告位的样式渲染到 params 的 banner 容器 */
    protected void renderNativeView() {
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (container == null || nativeAdData == null) {
            return;
        }
        // The layout is chosen by adStyle, built with the container's own context, and may be
        // wrapped by the subclass.
        INativeAdRender render = wrapperRender(NativeAdLayFactory.getNativeAdRender(adStyle, container.getContext(), container, nativeAdData));
        // Existing children are removed first, so the container holds only this ad.
        container.removeAllViews();
        container.addView(render.getAdContainer());
        // The data is bound after the render's view is attached to the container.
        render.setNativeDate(nativeAdData);
    }

    /** 插屏广告：按广告位的样式渲染到对话框中，倒计时结束或点关闭时关闭 */
    protected void renderNativeInteraction(Activity activity) {
        if (activity == null || nativeAdData == null) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        FrameLayout root = new FrameLayout(activity);
        IInteractionAdRender render = wrapperRender(NativeAdLayFactory.getInteractionRender(adStyle, activity, root, nativeAdData));
        root.addView(render.getAdContainer());
        render.setNativeDate(nativeAdData);
        View closeBtn = render.getCloseBtn();
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable countdown = new Runnable() {
            // The countdown's remaining seconds live in the runnable itself, so each call to
            // renderNativeInteraction gets a fresh countdown.
            int seconds = INTERACTION_COUNTDOWN;

            @Override
            public void run() {
                render.renderCountdownTime(seconds);
                // Starting at 3, the ticks render 3, 2, 1 and 0, one second apart. At 0 the check
                // fails, no further tick is posted, and the close button is made visible.
                if (seconds-- > 0) {
                    handler.postDelayed(this, 1000);
                } else if (closeBtn != null) {
                    closeBtn.setVisibility(View.VISIBLE);
                }
            }
        };
        if (closeBtn != null) {
            // A click dismisses the dialog at any time; whether the button is visible before the
            // countdown ends is left to the render.
            closeBtn.setOnClickListener(v -> dialog.dismiss());
        }
        // Dismissal by any route cancels the pending tick, so the countdown stops rendering into a
        // closed dialog. It also tells the listener that the ad closed.
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(countdown);
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
        dialog.setContentView(root);
        dialog.show();
        // The first tick runs right after show on the calling thread, so the starting number
        // appears at once. The later ticks run on the main looper.
        countdown.run();
    }

    /** 激励回调的用户 id：设备的 cdid */
    protected String makeRewardCallbackUserid() {
        // Read from the runtime params on every call rather than cached.
        return AdCoreConfig.getRuntimeParams().getCdid();
    }

    protected String makeRewardCallbackExtraData() {
        return makeRewardCallbackExtraData(false);
    }

    /** 激励回调的附加数据：广告位、场景与本次请求的 id，可按 URL 编码 */
    protected String makeRewardCallbackExtraData(boolean urlEncode) {
        org.json.JSONObject extra = new org.json.JSONObject();
        try {
            // Holds position id, scene id, session id and user id under keys from StringDecoder. A
            // JSONException stops the puts and keeps whatever was already added.
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), positionId);
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sceneAdId);
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getSessionId());
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), makeRewardCallbackUserid());
        } catch (org.json.JSONException ignored) {
        }
        String data = extra.toString();
        if (urlEncode) {
            try {
                // If encoding throws, the raw JSON string is returned instead.
                return java.net.URLEncoder.encode(data, "UTF-8");
            } catch (java.io.UnsupportedEncodingException ignored) {
            }
        }
        return data;
    }

    protected void debugToast(String msg) {
        // Shown only in debug builds and only when the loader has a context.
        if (AdCoreConfig.isDebug() && context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the same loadState object that loadNext notifies, typed as its AdLoadListener side.
     */
    public AdLoadListener getParentAdLoaderStratifyGroup() {
        return loadState;
    }

    /** 宿主页面暂停 / 恢复（经 AdWorker 转来） */
    public void pause() {
        // pause and resume only forward to the onStop and onResume hooks, which subclasses
        // override.
        onStop();
    }

    public void resume() {
        onResume();
    }

    protected void onResume() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    public void destroy() {
        // The hook runs before nativeAdData is cleared, so subclass cleanup can still read the
        // data.
        onDestroy();
        nativeAdData = null;
    }
}
