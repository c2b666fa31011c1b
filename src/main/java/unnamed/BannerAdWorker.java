/*
 * Loads one banner ad through the UnifiedBannerView SDK, forwards its callbacks to the shared
 * IAdListener and reports bidding results back to the view. loadWithoutBidding needs an Activity,
 * builds the view with an inner listener and starts the request. onADReceive stores the price and
 * request data before signalling the load, and onNoAD hands control to the next source. doShow
 * later puts the view into the container taken from params. notifyBidWin, notifyBidLoss and
 * getBannerJson all work on the view that a load created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.controller.AdViewController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

public class BannerAdWorker extends GdtRewardVideoLoader {

    /**
     * Null until loadWithoutBidding runs with an Activity; most methods check it, but
     * getBannerJson and the receive callback assume it is set.
     */
    private UnifiedBannerView bannerView;
    /**
     * Set after the first no-ad callback so that later ones for the same load do not report, move
     * to the next source or count a failure again.
     */
    private boolean adFailed;

    public BannerAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener m, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, m, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadWithoutBidding() {
        long currentTimeMillis = System.currentTimeMillis();

        // Without an Activity the view cannot be built, so the load fails at once: it logs, passes
        // to the next source, records the failure and in debug mode shows a toast with the scene
        // id.
        if (getActivity() == null) {
            String errMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
            LogUtil.info(AD_LOG_TAG, errMsg);
            loadNext();
            loadFailStat(errMsg);
            if (AdCoreConfig.getInstance().isDebugMode()) {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{})
                                + sceneAdId + " " + errMsg
                        , Toast.LENGTH_SHORT).show();
            }
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1698407880232L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The callbacks read the bannerView field rather than a local, which works because the SDK
        // calls them only after the view has been assigned below and loadAD has run.
        UnifiedBannerADListener bannerADListener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                        + adError.getErrorCode());
                // The first failure reports the bid with an empty first argument and zero price,
                // then moves on to the next source and records the SDK error code and message
                // together.
                if (!adFailed) {
                    reportBid("", 0, 3);
                    loadNext();
                    loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + adError.getErrorMsg());
                    adFailed = true;
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1698407880232L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADReceive() {
                long currentTimeMillis = System.currentTimeMillis();
                // Price and request data are stored before onAdLoaded so that anything reacting to
                // the load already sees this ad's ECPM.
                updateEcpmPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                applyPlacementRequestId(bannerView.getExtraInfo());
                // The listener may be absent, and each callback then does nothing further.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1698407880232L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposure() {
                long currentTimeMillis = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1698407880232L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1698407880232L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked() {
                long currentTimeMillis = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1698407880232L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLeftApplication() {
                long currentTimeMillis = System.currentTimeMillis();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1698407880232L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        };

        Activity activity = getActivity();

        // With no s2s token the plain constructor is used; otherwise the token goes in as the last
        // argument with null before it.
        if (TextUtils.isEmpty(this.s2sToken)) {
            bannerView = new UnifiedBannerView(activity, positionId,  bannerADListener);
        } else {
            bannerView = new UnifiedBannerView(activity, positionId, bannerADListener, null, s2sToken);
        }

        bannerView.setRefresh(0);
        // Results come back asynchronously through the listener above, not from this call.
        bannerView.loadAD();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880232L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void notifyBidLoss(String reason, int expPrice) {
        long currentTimeMillis = System.currentTimeMillis();
        // A loss may be reported for a source that never built a view, so there is nothing to
        // notify then.
        if(bannerView != null) {
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{})+ reason+ StringDecoder.decode(new byte[]{}, new byte[]{})+expPrice);
            // The expected price and reason come straight from the caller, with 1 as the fixed
            // middle argument.
            bannerView.sendLossNotification(expPrice, 1, reason);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880232L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // The base class is torn down first, then the SDK view is released if one was created.
        super.destroy();
        LogUtil.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(bannerView != null){
            bannerView.destroy();
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880232L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // A View can have only one parent, so the getParent check stops a second show from adding
        // it again, which Android would reject; without a container from params, nothing is shown.
        if(bannerView != null && params != null && params.getBannerContainer() != null && bannerView.getParent() == null) {
            params.getBannerContainer().addView(bannerView);
            // Ties the view to its container so that this worker's destroy runs when the container
            // is torn down.
            AdViewController.bindDestroy(params.getBannerContainer(),bannerView,this::destroy);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880232L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject object = getBannerJson();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880232L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }

    // Walks the banner view's internal SDK objects by reflection to reach the ad's JSON data.
    protected JSONObject getBannerJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();

        Object adListenerAdapter = ReflectUtil.getFieldValue(bannerView, bannerView.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object bannerListenerAdapterImpl = ReflectUtil.getFieldValue(adListenerAdapter, adListenerAdapter.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object delegate = ReflectUtil.getFieldValue(bannerListenerAdapterImpl, bannerListenerAdapterImpl.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object uniAdDelegate = ReflectUtil.getFieldValue(delegate, delegate.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object abstractPanelRequest = ReflectUtil.getFieldValue(uniAdDelegate, uniAdDelegate.getClass().getSuperclass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object abstractPanel = ReflectUtil.getFieldValue(abstractPanelRequest, abstractPanelRequest.getClass(), StringDecoder.decode(new byte[]{},new byte[]{}));
        Object bannerAd = ReflectUtil.getFieldValue(abstractPanel, abstractPanel.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object iBaseBannerReq = ReflectUtil.getFieldValue(bannerAd, bannerAd.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object abstractExpressAdPopWebView = ReflectUtil.getFieldValue(iBaseBannerReq, iBaseBannerReq.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));

        JSONObject object = (JSONObject) ReflectUtil.getFieldValue(abstractExpressAdPopWebView, abstractExpressAdPopWebView.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880232L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880232L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void notifyBidWin() {
        long currentTimeMillis = System.currentTimeMillis();
        if(bannerView != null) {
            bannerView.sendWinNotification(winNoticePrice);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880232L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
