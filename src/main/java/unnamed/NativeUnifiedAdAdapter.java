/*
 * Loads one native ad through the SDK's NativeUnifiedAD, wraps it for display, and passes its
 * price, win and loss notices back to the SDK. loadWithoutBidding builds a listener. On success it
 * keeps the first ad in nativeUnifiedAd, records its eCPM and extra info, and builds a GdtNativeAd
 * with an optional VideoOption. On failure it reports a bid, logs, and moves to the next source.
 * The win and loss notices, the reflection lookup, resume and destroy all read the stored ad, and
 * all but the reflection lookup do nothing while it is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

public class NativeUnifiedAdAdapter extends GdtRewardVideoLoader{

    /**
     * Set only in onADLoaded, so it stays null until a load returns at least one ad.
     */
    private NativeUnifiedADData nativeUnifiedAd;

    public NativeUnifiedAdAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configBean, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, configBean, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadWithoutBidding() {
        NativeADUnifiedListener unifiedADListener = new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list is handled like a miss: the next source is tried without
                // setting loadSucceed or calling onAdLoaded.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    return;
                }
                //只取第一条广告

                nativeUnifiedAd = list.get(0);

                // The ad's eCPM and level are recorded before loadSucceed is set and before the
                // listener hears of the load.
                updateEcpmPrice(nativeUnifiedAd.getECPM(),nativeUnifiedAd.getECPMLevel());
                applyPlacementRequestId(nativeUnifiedAd.getExtraInfo());
                VideoOption option = null;
                // 0：未配置静音，1：静音
                if (mutedConfig != 0) {
                    boolean muted = mutedConfig == 1;
                    option = new VideoOption.Builder()
                            .setAutoPlayMuted(muted)
                            .setDetailPageMuted(muted)
                            .build();
                }
                nativeAdData = new GdtNativeAd(nativeUnifiedAd, option, sceneAdId, getSource().getSourceType(), positionId, adListener);
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Calls reportBid with an empty result, a zero price and code 3 before logging the
                // SDK's error code and message.
                reportBid("", 0, 3);
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) +  adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                // loadNext runs before loadFailStat, so the failure statistic is recorded after
                // the next source has been asked to load.
                loadNext();
                loadFailStat( adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }

        };

        NativeUnifiedAD  adManager;
        // Without an s2sToken the three-argument constructor is used; otherwise the token is
        // passed as a fourth argument.
        if (TextUtils.isEmpty(s2sToken)) {
            adManager = new NativeUnifiedAD(application, positionId, unifiedADListener);
        } else {
            adManager = new NativeUnifiedAD(application, positionId , unifiedADListener, s2sToken);
        }
        // Requests a single ad; onADLoaded would use only the first entry anyway.
        adManager.loadData(1);
    }

    @Override
    protected void notifyBidLoss(String notwinResult, int cpm) {
        if (nativeUnifiedAd != null) {
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + notwinResult + StringDecoder.decode(new byte[]{}, new byte[]{}) + cpm);
            // Forwards the caller's cpm and notwinResult with a fixed reason value of 1.
            nativeUnifiedAd.sendLossNotification(cpm, 1, notwinResult);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // Before rendering, the native ad's listener is replaced by a dispatcher wrapping
            // adListener.
            nativeAdData.setAdListener(new AdListenerDispatcher(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }
            });
        }
        // Rendering is attempted even when nativeAdData is null and no listener was set.
        renderNativeInteraction(activity);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject jsonObject = getNativeAdJson();
        return jsonObject;
    }

    // 通过反射逐层读取广告对象内部字段，得到广告的JSON数据
    protected JSONObject getNativeAdJson() throws Throwable {
        // Walks three levels of fields. The first two are read from each object's own class, and
        // the third from the superclass of the second object, and that value is cast to
        // JSONObject. A null ad or a null first level throws here, and the error goes to the
        // caller.
        Object firstLevel = ReflectUtil.getFieldValue(nativeUnifiedAd, nativeUnifiedAd.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object secondLevel =  ReflectUtil.getFieldValue(firstLevel, firstLevel.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject adJsonObject = (JSONObject) ReflectUtil.getFieldValue(secondLevel,secondLevel.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adJsonObject;
    }

    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void notifyBidWin() {
        if (nativeUnifiedAd != null) {
            // Sends winNoticePrice only when an ad is held.
            nativeUnifiedAd.sendWinNotification(winNoticePrice);
        }
    }

    @Override
    protected void onDestroy() {
        // The superclass teardown runs first, then the SDK ad is released if one was loaded.
        super.onDestroy();
        if(nativeUnifiedAd != null){
            nativeUnifiedAd.destroy();
        }
    }


    @Override
    protected void onResume() {
        // The superclass resume runs first, then the SDK ad is resumed if one is held.
        super.onResume();
        if(nativeUnifiedAd != null){
            nativeUnifiedAd.resume();
        }
    }
}
