/*
 * Adapts a splash ad from the `SplashAD` SDK to the framework's load, show and bidding lifecycle.
 * `loadWithoutBidding` builds one listener and a `SplashAD`, then only fetches. `onADLoaded`
 * records the eCPM, sets `adLoaded` and notifies `adListener`. `doShow` later puts the ad into the
 * banner container from `params`. An SDK error is handled by whether `adLoaded` was already set:
 * before a load it becomes a load failure that calls `loadNext`, and after a load it becomes a
 * show failure. The bid outcome goes back to the SDK through `notifyBidWin` or `notifyBidLoss`,
 * and `getSdkAdInfo` reads the ad's JSON by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

/**
 * 描述：开屏广告，广点通
 */
public class GdtSplashAdapter extends GdtRewardVideoLoader {

    /**
     * Created only in `loadWithoutBidding` and null before that, which is why the bid notifiers
     * check it; `showSplashInContainer` and `getSdkAdInfo` dereference it unchecked, so they need
     * a prior load.
     */
    private SplashAD splashAd;
    /**
     * Only ever set to true in this class and never reset, so each adapter instance fires
     * `onVideoFinish` at most once.
     */
    private boolean videoFinished; //防止 onVideoFinish 多次调用
    /**
     * Set in `onADLoaded` before `adListener.onAdLoaded` runs, so an error raised during or after
     * that callback already counts as a show failure.
     */
    private boolean adLoaded; //是否已经收到加载成功的回调，如果收到，之后的错误回调改为广告展示失败

    /**
     * All arguments go to the superclass, which supplies the inherited fields used here, such as
     * `params`, `adListener`, `s2sToken`, `positionId` and `winNoticePrice`.
     */
    public GdtSplashAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams p, String requestId) {
        super(ctx, adSource, positionConfigItem, adListener, p, requestId);
    }

    /**
     * Shows the fetched ad only when three things hold: `params` has a banner container, that
     * container is attached to a window, and the activity is non-null and not finishing. Otherwise
     * it reports a show failure with code -500 and does not show anything.
     */
    private void showSplashInContainer(Activity activity) {
        long startTime = System.currentTimeMillis();
        boolean bannerContainerIsReady = this.params != null && params.getBannerContainer() != null;
        boolean activityIsOk = activity != null && null != activity && !activity.isFinishing();
        // `bannerContainerIsReady` is checked first, so `getBannerContainer()` is dereferenced for
        // `isAttachedToWindow` only when both `params` and the container are non-null.
        boolean readyToShow = bannerContainerIsReady && params.getBannerContainer().isAttachedToWindow() && activityIsOk;
        LogUtil.info(AD_LOG_TAG,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + readyToShow);
        if (readyToShow) {
            splashAd.showAd(params.getBannerContainer());
        } else {
            String msg = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            LogUtil.error(null,msg);
            // The same message goes to the listener path and to the show-failure statistics; no
            // fallback load is started from here.
            notifyAdShowFailed(-500,msg);
            showFailStat(msg);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880239l){

            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    //加载广告
    @Override
    protected void loadWithoutBidding() {
        long startTime = System.currentTimeMillis();
        // A single listener serves every callback of this ad, and each callback forwards to
        // `adListener` only when that field is non-null.
        SplashADListener splashAdListener = new SplashADListener() {
            @Override
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG,
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880239l){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onADDismissed() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG,
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880239l){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onADExposure() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880239l){

                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                long startTime = System.currentTimeMillis();
                // The price and its level are stored before `adListener.onAdLoaded` is called, so
                // they are already set when that callback runs.
                updateEcpmPrice(splashAd.getECPM(), splashAd.getECPMLevel());
                adLoaded = true;
                applyPlacementRequestId(splashAd.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880239l){

                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onADPresent() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG,
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880239l){

                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                long startTime = System.currentTimeMillis();
                // Treats the countdown as finished once 900 ms or less remain. For example, a tick
                // at 1000 does nothing, while a tick at 800 fires `onVideoFinish`. The
                // `videoFinished` flag then stops later ticks at 500 or 0 from firing it again.
                if (millisUntilFinished <= 900) {
                    if (adListener != null && !videoFinished) {//倒计时快结束时回调播放完成
                        LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                                new byte[]{}) + millisUntilFinished);
                        adListener.onVideoFinish();
                        videoFinished = true;
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880239l){

                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }

            }

            @Override
            public void onNoAD(AdError adError) {
                long startTime = System.currentTimeMillis();
                int  errorCode;
                String errorMsg;
                // A null error falls back to code 500 and an empty message, so the log and both
                // reporting branches still get values.
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }else{
                    errorCode = 500;
                    errorMsg = "";
                }
                LogUtil.error(AD_LOG_TAG,StringDecoder.decode(new byte[]{},
                        new byte[]{}) + errorCode + StringDecoder.decode(new byte[]{},
                        new byte[]{}) +
                        errorMsg);
                // Cleared in both branches, whether the error is treated as a load failure or a
                // show failure.
                loadSucceed = false;
                //已经加载成功后再收到错误，按展示失败处理
                if (adLoaded) {
                    // The ad had already loaded, so the error is reported only as a show failure
                    // and `loadNext` is not called.
                    notifyAdShowFailed(errorCode, errorMsg);
                    showFailStat(errorCode + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + errorMsg);
                } else {
                    // No load has succeeded, so the bid result is reported with an empty
                    // competitor and a zero price. A load-failure record follows, and then
                    // `loadNext` takes over.
                    reportBid("", 0, 3);
                    loadFailStat(errorCode + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + errorMsg);

                    loadNext();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880239l){

                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
        };
        // `TextUtils.isEmpty` treats null and "" alike. Without an `s2sToken` the plain
        // constructor is used; otherwise the token is passed as an extra argument. Both calls pass
        // the same 5000 value.
        if (TextUtils.isEmpty(s2sToken)) {
            splashAd = new SplashAD(context, getPositionId(), splashAdListener, 5000);
        } else {
            splashAd = new SplashAD(context, getPositionId(), splashAdListener, 5000, s2sToken);
        }
        // 只拉取广告，展示在 doShow 中进行
        splashAd.fetchAdOnly();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880239l){

            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Tells the SDK that this ad lost the auction to `winCompetitor` at `winnerEcpm`. Nothing is
     * sent if no ad was ever created.
     */
    @Override
    protected void notifyBidLoss(String winCompetitor,int winnerEcpm) {
        long startTime = System.currentTimeMillis();
        //竞败方，上报竞败信息
        if (splashAd != null) {
            LogUtil.debug(AD_LOG_TAG,StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + winCompetitor + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + winnerEcpm);
            // The SDK argument order is the winning price first, then the constant 1, then the
            // competitor name.
            splashAd.sendLossNotification(winnerEcpm,1,winCompetitor);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880239l){

            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Only places the ad, because fetching already happened in `loadWithoutBidding` through
     * `fetchAdOnly`. Calling this before a load leaves `splashAd` null inside
     * `showSplashInContainer`.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        showSplashInContainer(activity);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880239l){

            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Returns the raw JSON from `getSdkAdInfo` as an `Object`. Any reflection failure escapes as
     * the declared `Throwable`.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject sdkAdInfoJson = getSdkAdInfo();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880239l){

            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return sdkAdInfoJson;
    }

    /**
     * Constant true; nothing in the ad's state changes the answer.
     */
    @Override
    public boolean isSupportCache() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880239l){

            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return true;
    }

    /**
     * Constant true. This matches `onADLoaded`, which always passes the SDK's eCPM to
     * `updateEcpmPrice`.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880239l){

            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return true;
    }

    /**
     * Walks a chain of six private fields, each read through `ReflectUtil`. The first comes from
     * the class two levels above the runtime class of `splashAd`, the middle ones from each
     * object's own runtime class, and the last from the superclass of the final model. A null at
     * any step throws on `getClass()`, and a changed SDK class layout breaks the chain. It needs
     * `splashAd` to be non-null, so it only works after `loadWithoutBidding`.
     */
    protected JSONObject getSdkAdInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // 通过反射逐层读取 SDK 内部对象，最终取得广告信息的 JSON
        SplashAD splashAd2 = this.splashAd;
        Object innerAd = ReflectUtil.getFieldValue(splashAd2, splashAd2.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Object adDelegate = ReflectUtil.getFieldValue(innerAd, innerAd.getClass(), StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Object adHolder = ReflectUtil.getFieldValue(adDelegate, adDelegate.getClass(), StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Object adData = ReflectUtil.getFieldValue(adHolder, adHolder.getClass(), StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Object adModel = ReflectUtil.getFieldValue(adData, adData.getClass(), StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // The cast assumes the last field holds a `JSONObject`; any other type throws
        // `ClassCastException` up to the caller.
        JSONObject json = (JSONObject) ReflectUtil.getFieldValue(adModel, adModel.getClass().getSuperclass(), StringDecoder.decode(new byte[]{},
                new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880239l){

            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return json;
    }

    /**
     * Sends `winNoticePrice` to the SDK as the winning price, but only when an ad was created.
     * Unlike `notifyBidLoss`, it writes no log entry.
     */
    @Override
    protected void notifyBidWin() {
        //竞胜方，上报胜者信息
        long startTime = System.currentTimeMillis();
        if (splashAd != null) {
            splashAd.sendWinNotification(winNoticePrice);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880239l){

            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
