/*
 * Loads one native ad through the SDK's NativeUnifiedAD and keeps it in unifiedAd for later use.
 * loadWithoutBidding starts the request, and the anonymous listener stores the first returned ad,
 * reports its price and builds nativeAdData. On failure or no fill, the listener passes control to
 * loadNext instead. Later calls depend on that stored ad: bid win and loss notices, showing
 * through doShow, filling NativeAdStyle29 with app details, reading its extra JSON by reflection,
 * and the resume and destroy calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.ad.view.style.NativeAdStyle29;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

/**
 * Inherits the shared loader state it uses (application, positionId, s2sToken, adListener,
 * nativeAdData, winNoticePrice, loadSucceed) from GdtRewardVideoLoader.
 */
public class GdtNativeAdLoader extends GdtRewardVideoLoader {

    /**
     * Null until onADLoaded gets a non-empty list. Every method that reads it checks for null
     * first, except getExtraInfoJson, which must therefore run only after a successful load.
     */
    private NativeUnifiedADData unifiedAd;

    public GdtNativeAdLoader(Context context,
                             AdSource adSource,
                             PositionConfigBean.PositionConfigItem adConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, adConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadWithoutBidding() {
        long currentTimeMillis = System.currentTimeMillis();
        NativeADUnifiedListener nativeADListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                long currentTimeMillis = System.currentTimeMillis();
                // A null or empty list is treated as no fill: loadNext runs, and the early return
                // leaves unifiedAd, nativeAdData and loadSucceed untouched.
                if (list == null || list.isEmpty()) {
                    //空广告
                    loadNext();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1698407880238L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                    return;
                }
                // Only the first element is used, which matches the request for a single ad below.
                unifiedAd = list.get(0);
                // The SDK's eCPM and eCPM level feed updateEcpmPrice, and the ad's extra info goes
                // to applyPlacementRequestId, both before the wrapper is built.
                updateEcpmPrice(unifiedAd.getECPM(),unifiedAd.getECPMLevel());
                applyPlacementRequestId(unifiedAd.getExtraInfo());
                // doShow later uses this wrapper, which carries the scene id, source type,
                // position id and listener.
                nativeAdData = new GdtNativeAd(unifiedAd, sceneAdId,getSource().getSourceType(), positionId, adListener);

                // The flag is set before onAdLoaded fires, so a listener that checks the loader's
                // state already sees it as loaded.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1698407880238L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long currentTimeMillis = System.currentTimeMillis();
                // In this order, the failure is passed to reportBid with an empty string, 0 and 3,
                // the SDK error code and message are logged, loadNext runs, and the same code and
                // message go to loadFailStat.
                reportBid("", 0, 3);
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());


                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1698407880238L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        NativeUnifiedAD nativeUnifiedAD;
        // TextUtils.isEmpty is true for both null and "", so either case uses the constructor
        // without a token.
        if (TextUtils.isEmpty(s2sToken)) {
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId, nativeADListener);
        } else {
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId, nativeADListener, s2sToken);
        }
        // 一次拉取一条广告
        nativeUnifiedAD.loadData(1);
        // The same elapsed-time check closes each method here and only prints when the duration
        // exceeds the fixed threshold.
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880238L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    @Override
    protected void notifyBidLoss(String winnerAdSource, int winnerEcpm) {
        long currentTimeMillis = System.currentTimeMillis();
        if (unifiedAd != null) {
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerAdSource + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerEcpm);
            unifiedAd.sendLossNotification(winnerEcpm, 1, winnerAdSource);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880238L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if (null != nativeAdData) {
            nativeAdData.setAdListener(new AdListenerDispatcher(adListener, null) {
                @Override
                public void onAdShowed() {
                    long currentTimeMillis = System.currentTimeMillis();
                    super.onAdShowed();
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1698407880238L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                }
            });
        }
        renderNativeView();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880238L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = getExtraInfoJson();

        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880238L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    // 通过反射逐层读取SDK内部广告数据中的JSON
    protected JSONObject getExtraInfoJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads three fields in turn: one on unifiedAd's class, one on the class of that result,
        // and one declared on the superclass of the second object's class. A null at any step
        // makes the next getClass call throw NullPointerException, and a non-JSONObject value
        // makes the cast fail.
        Object gdtNativeADDataRef = ReflectUtil.getFieldValue(unifiedAd, unifiedAd.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object nativeADDataRef = ReflectUtil.getFieldValue(gdtNativeADDataRef, gdtNativeADDataRef.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = (JSONObject) ReflectUtil.getFieldValue(nativeADDataRef, nativeADDataRef.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880238L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }
    /**
     * Copies version name, author, privacy agreement and permissions URL from the ad's app info
     * into the style. Nothing is set when there is no ad or it has no app info.
     */
    public void applyAppMiitInfo(NativeAdStyle29 style) {
        long currentTimeMillis = System.currentTimeMillis();
        if (unifiedAd != null && unifiedAd.getAppMiitInfo() != null) {
            style.setAdAppVersionName(unifiedAd.getAppMiitInfo().getVersionName());
            style.setAdAppAuthorName(unifiedAd.getAppMiitInfo().getAuthorName());
            style.setAdAppPrivacyAgreement(unifiedAd.getAppMiitInfo().getPrivacyAgreement());
            style.setAdAppPermissions(unifiedAd.getAppMiitInfo().getPermissionsUrl());
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880238L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCache() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880238L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880238L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void notifyBidWin() {
        long currentTimeMillis = System.currentTimeMillis();
        if (unifiedAd != null) {
            unifiedAd.sendWinNotification(winNoticePrice);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880238L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    @Override
    protected void onDestroy() {
        long currentTimeMillis = System.currentTimeMillis();
        super.onDestroy();
        if (unifiedAd != null) {
            unifiedAd.destroy();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880238L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onResume() {
        long currentTimeMillis = System.currentTimeMillis();
        super.onResume();
        if (unifiedAd != null) {
            unifiedAd.resume();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880238L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender iNativeAdRender) {
        long currentTimeMillis = System.currentTimeMillis();
        if (iNativeAdRender instanceof NativeAdStyle29) {
            applyAppMiitInfo((NativeAdStyle29) iNativeAdRender);
        }
        INativeAdRender iNativeAdRender2 = super.wrapperRender(iNativeAdRender);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880238L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return iNativeAdRender2;
    }
}
