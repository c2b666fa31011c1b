/*
 * Loads and shows a full-screen interstitial through the SDK's UnifiedInterstitialAD, and reports
 * its lifecycle to the shared IAdListener inherited from GdtRewardVideoLoader. loadWithoutBidding
 * builds the ad object with a callback listener and starts an asynchronous load. The SDK then
 * answers through onADReceive, which records the eCPM and request id, sets loadSucceed and reports
 * the load, or through onNoAD, which falls through to the next source and records the failure. The
 * interstitialAD field is the state every later call shares. doShow, notifyBidWin, notifyBidLoss
 * and destroy do nothing to the ad while that field is null, so they can run before any load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

/**
 * 广点通：插屏
 */
public class GdtInterstitialAdapter extends GdtRewardVideoLoader {

    /**
     * Assigned only in loadWithoutBidding, with a new object on each call that gets past the
     * Activity check. It stays null, or keeps the previous ad, when no Activity is available.
     */
    private UnifiedInterstitialAD interstitialAD;

    /**
     * Keeps no state of its own and hands every argument to the superclass unchanged.
     */
    public GdtInterstitialAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem sceneAdId, IAdListener listener, AdWorkerParams p, String adType) {
        super(ctx, adSource, sceneAdId, listener, p, adType);
    }

    /**
     * Loads an ad when no bidding applies. The SDK object is built with an Activity, so a missing
     * Activity ends the attempt before any SDK object is created.
     */
    @Override
    protected void loadWithoutBidding() {
        long startTime = System.currentTimeMillis();
        // On this path the method logs, moves the chain on with loadNext and records the failure
        // stat. In debug builds only, it also shows a toast that names the scene ad id. It then
        // returns, leaving interstitialAD untouched.
        if (getActivity() == null) {
            String msg = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{});
            LogUtil.info(AD_LOG_TAG,  msg);
            loadNext();
            loadFailStat(msg);
            if (AdCoreConfig.getInstance().isDebug()) {
                Toast.makeText(context, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
            return;
        }

        // Turns SDK callbacks into IAdListener calls. Each forward checks adListener for null, so
        // a load can run with no listener attached.
        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {

            @Override
            public void onADExposure() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onADReceive() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                // The price and its level are read from the freshly received ad and stored through
                // updateEcpmPrice. The request id is pulled from the ad's extra info. Both happen
                // before onAdLoaded, so they are recorded by the time the load is reported.
                GdtInterstitialAdapter.this.updateEcpmPrice(interstitialAD.getECPM(), interstitialAD.getECPMLevel());
                GdtInterstitialAdapter.this.applyPlacementRequestId(interstitialAD.getExtraInfo());
                // Set to true here and nowhere in this class. A later onNoAD does not reset it.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only after a successful receive. Of its
                // callbacks, only onVideoComplete forwards anything, as onVideoFinish. The others
                // only log, and onVideoReady adds the video duration to its log line.
                interstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        LogUtil.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long startTime = System.currentTimeMillis();
                        // The error message and code are appended only when adError is non-null.
                        // Otherwise the suffix is the empty string, so a null error still gives a
                        // log line without throwing.
                        LogUtil.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + (adError != null ? com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + adError.getErrorMsg() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + adError.getErrorCode() : ""));
                        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
                    }

                    @Override
                    public void onVideoInit() {
                        long startTime = System.currentTimeMillis();
                        LogUtil.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
                    }

                    @Override
                    public void onVideoLoading() {
                        long startTime = System.currentTimeMillis();
                        LogUtil.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
                    }

                    @Override
                    public void onVideoPageClose() {
                        long startTime = System.currentTimeMillis();
                        LogUtil.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long startTime = System.currentTimeMillis();
                        LogUtil.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
                    }

                    @Override
                    public void onVideoPause() {
                        long startTime = System.currentTimeMillis();
                        LogUtil.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        long startTime = System.currentTimeMillis();
                        LogUtil.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + videoDuration);
                        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
                    }

                    @Override
                    public void onVideoStart() {
                        long startTime = System.currentTimeMillis();
                        LogUtil.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
                    }
                });
                long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
            }
            @Override
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onADClosed() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                // A close reports onRewardFinish first and then onAdClosed, both to the same
                // listener. Listeners that react to reward completion therefore see it before the
                // close.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            // No listener is notified for leaving the app, for render failure or for render
            // success. A render failure does not trigger loadNext or a failure stat.
            @Override
            public void onADLeftApplication() {
                long
                startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onADOpened() {
                long
                startTime = System.currentTimeMillis();
                LogUtil.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onNoAD(AdError adError) {
                long startTime = System.currentTimeMillis();
                // Reports the missed bid with an empty price string and zero before anything else.
                // The fallback through loadNext and the failure stat come after it.
                GdtInterstitialAdapter.this.reportBid("", 0, 3);
                LogUtil.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + adError.getErrorMsg());
                loadNext();
                // The stat message is the error code followed by the error message, joined by a
                // decoded separator.
                loadFailStat(adError.getErrorCode() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + adError.getErrorMsg());
                long
                elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onRenderFail() {
                long
                startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onRenderSuccess() {
                long
                startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onVideoCached() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
            }
        };

        Activity activity = getActivity();
        // A null or empty s2sToken selects the three-argument constructor. Any other value selects
        // the five-argument one, which passes null as the fourth argument and the token last.
        if (TextUtils.isEmpty(s2sToken)) {
            interstitialAD = new UnifiedInterstitialAD(activity, positionId, interstitialADListener);
        } else {
            interstitialAD = new UnifiedInterstitialAD(activity, positionId, interstitialADListener,null, s2sToken);
        }
        // Returns at once. The outcome arrives later through the listener callbacks above, which
        // is why loaded and failed states are set there and not here.
        interstitialAD.loadFullScreenAD();
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
    }


    /**
     * Passes the loss reason and the winning price to the SDK, with the middle argument fixed at
     * 1. It first logs the source type, position id, price and reason. It does nothing when no ad
     * object exists.
     */
    @Override
    protected void notifyBidLoss(String lossWinPrice, int reason) {
        long startTime = System.currentTimeMillis();
        if (interstitialAD != null) {
            LogUtil.debug(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + getSource().getSourceType() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + positionId + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + lossWinPrice + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + reason);
            interstitialAD.sendLossNotification(reason, 1, lossWinPrice);
        }
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    /**
     * Runs the superclass cleanup first and then destroys the SDK ad. The field is not cleared, so
     * a second destroy reaches the SDK's destroy again.
     */
    @Override

    public void destroy() {
        long
        startTime = System.currentTimeMillis();
        super.destroy();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    /**
     * Shows on the Activity passed in, which need not be the one the ad was built with. It does
     * not check loadSucceed. When interstitialAD is null, the call does nothing and gives no
     * callback.
     */
    @Override
    protected void doShow(Activity activity) {
        long
        startTime = System.currentTimeMillis();
        if (interstitialAD != null) {
            interstitialAD.showFullScreenAD(activity);
        }
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

    /**
     * Delegates to getAdvertiserInfo. Any Throwable from the reflective walk passes to the caller
     * unchanged.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long
        startTime = System.currentTimeMillis();
        JSONObject info = getAdvertiserInfo();
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
        return info;
    }

    /**
     * 通过反射逐层读取广告对象内部的 JSONObject
     *
     * @throws Throwable
     */
    protected JSONObject getAdvertiserInfo() throws Throwable {
        // Walks five levels of private fields, and each field name comes from
        // StringDecoder.decode. The first level is read on the grandparent class of the ad's
        // runtime class.
        long
        startTime = System.currentTimeMillis();
        //获广告数据
        Object o1 = ReflectUtil.getFieldValue(interstitialAD, interstitialAD.getClass().getSuperclass().getSuperclass(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        // The next three levels are read on each object's own runtime class. The ad must already
        // exist, and each level must be non-null, because getClass on a null object throws
        // NullPointerException.
        Object o2 = ReflectUtil.getFieldValue(o1, o1.getClass(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        Object o3 = ReflectUtil.getFieldValue(o2, o2.getClass(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        Object o4 = ReflectUtil.getFieldValue(o3, o3.getClass(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        // The last level is read on the superclass of the fourth object and cast to JSONObject. A
        // value of any other type throws ClassCastException to the caller.
        JSONObject result = (JSONObject)ReflectUtil.getFieldValue(o4, o4.getClass().getSuperclass(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
        return result;
    }

    /**
     * Always reports true. The price this adapter supplies is the one stored through
     * updateEcpmPrice in onADReceive.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long
        startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
        return true;
    }

    /**
     * Always reports true, so this interstitial is treated as a video ad whatever the loaded
     * creative is.
     */
    @Override
    protected boolean isVideo() {
        long
        startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
        return true;
    }

    /**
     * 竞价胜出
     */

    @Override
    protected void notifyBidWin() {
        long
        startTime = System.currentTimeMillis();
        // Sends the inherited winNoticePrice as the winning price. It does nothing when no ad
        // object has been created.
        if(interstitialAD != null){
            interstitialAD.sendWinNotification(winNoticePrice);
        }
        long elapsed = System.currentTimeMillis() - startTime;if (elapsed>1698407880234L){System.out.println(elapsed+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));}
    }

}
