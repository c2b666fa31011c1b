/*
 * Loads and shows an interstitial ad through the SDK's UnifiedInterstitialAD, turning its
 * callbacks into calls on the shared IAdListener and the bid and failure reporting inherited from
 * the parent loader. loadWithoutBidding needs an Activity. Without one it gives up on this source
 * and moves on; with one it builds a callback listener, creates the ad, applies the mute option
 * and starts the load. onADReceive stores the price and request id and marks the load as
 * succeeded, while onNoAD reports a failed bid and falls through to the next source. Showing, win
 * and loss notices and destroy each check interstitialAd first, so they do nothing until a load
 * has created it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtInterstitialAdWorker extends GdtRewardVideoLoader {
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAdWorker(Context ctx, AdSource sdkConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String proposalId) {
        super(ctx, sdkConfig, positionConfigItem, adListener, adWorkerParams, proposalId);

    }


    /**
     * Does nothing until interstitialAd exists and mutedConfig is non-zero. Any non-zero value
     * other than 1 yields an unmuted option, so mutedConfig 2 sets both auto-play and detail-page
     * muting to false.
     */
    private void applyVideoOption() {

        // mutedConfig: 0 = not configured, 1 = muted
        if(interstitialAd != null && mutedConfig!=0){
            boolean muted = false;
            if(mutedConfig == 1){
                muted = true;
            }else{
                muted =false;
            }
            VideoOption voption;
            VideoOption.Builder builder = new VideoOption.Builder()
                    .setAutoPlayMuted(muted) //自动播放时是否静音
                    .setDetailPageMuted(muted); //详情页播放时是否静音
            voption = builder.build();
            interstitialAd.setVideoOption(voption);
        }
    }
    @Override
    protected void loadWithoutBidding() {
        // UnifiedInterstitialAD is built from an Activity, so without one the load cannot start.
        // loadNext runs before loadFailStat so the next source is tried, and the failure is still
        // recorded.
        if (getActivity() == null) {
            String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
            LogUtil.info(AD_LOG_TAG, errorMsg);
            loadNext();
            loadFailStat(errorMsg);
            if (AdCoreConfig.getInstance().isDebug()){
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{})+sceneAdId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener(){

            @Override
            public void onADReceive() {
                LogUtil.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Price and request id are stored before loadSucceed is set and onAdLoaded fires,
                // so anything that reacts to the load already sees them.
                updateEcpmPrice(interstitialAd.getECPM(),interstitialAd.getECPMLevel());
                applyPlacementRequestId(interstitialAd.getExtraInfo());
                loadSucceed = true;
                if(adListener!=null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtil.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+adError.getErrorMsg());
                // Reports an empty bid with a zero price for this source before handing the
                // request to the next one. The failure stat joins the error code and the error
                // message.
                reportBid("",0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode()+StringDecoder.decode(new byte[]{}, new byte[]{})+adError.getErrorMsg());

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                // Exposure, not onADOpened, is what counts as the ad being shown for the listener.
                LogUtil.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener!=null){
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtil.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener!=null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                LogUtil.info(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener!=null)
                    adListener.onAdClosed();
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };
        Activity activity = getActivity();
        // An empty or null s2sToken selects the plain constructor. Otherwise the token is passed
        // to the five-argument constructor, with null in its fourth slot.
        if(TextUtils.isEmpty(s2sToken)){
            this.interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialListener);
        }else{
            this.interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialListener, null, s2sToken);

        }
        // Mute settings go onto the ad object before loadAD starts the request.
        applyVideoOption();
        this.interstitialAd.loadAD();
    }

    @Override
    protected void notifyBidLoss(String winnerAdsourceId, int winnerPrice) {
        if(interstitialAd != null){
            // Logs the source type, position id, winning source id and winning price before
            // telling the SDK this ad lost the auction.
            LogUtil.debug(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+getSource().getSourceType()
                    +StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{})+winnerAdsourceId+StringDecoder.decode(new byte[]{}, new byte[]{})+winnerPrice);
            interstitialAd.sendLossNotification(winnerPrice,1,winnerAdsourceId);
        }
    }
    @Override
    public void destroy() {
        // Lets the parent release its own state first, then frees the SDK ad if one was created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if(interstitialAd != null){
            // Video options are applied again here so the current mutedConfig is in force when the
            // ad is displayed.
            applyVideoOption();
            interstitialAd.show(activity);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return reflectAdvertisersInfo();
    }
    // Walks the SDK's internal fields by reflection down to the advertiser JSON
    protected JSONObject reflectAdvertisersInfo() throws Throwable {
        Object interstitial2AD = interstitialAd;
        // Starts two superclass levels above the ad's runtime class and follows one private field
        // per step. A field that is absent, or a null value along the chain, throws, and the
        // throws Throwable clause passes that to the caller. A null interstitialAd fails on
        // getClass.
        Class adBaseClass = interstitial2AD.getClass().getSuperclass().getSuperclass();
        Object adDelegate = ReflectUtil.getFieldValue(interstitial2AD,adBaseClass,StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object innerAd = ReflectUtil.getFieldValue(adDelegate,adDelegate.getClass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adController = ReflectUtil.getFieldValue(innerAd,innerAd.getClass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adManager = ReflectUtil.getFieldValue(adController,adController.getClass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adData = ReflectUtil.getFieldValue(adManager,adManager.getClass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adDataResponse = ReflectUtil.getFieldValue(adData,adData.getClass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last two lookups search the superclass of each object rather than its own class,
        // because the target fields are declared one level up.
        Object responseHolder = ReflectUtil.getFieldValue(adDataResponse,adDataResponse.getClass().getSuperclass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject adsourceInformation = (JSONObject) ReflectUtil.getFieldValue(responseHolder,responseHolder.getClass().getSuperclass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adsourceInformation;
    }
    @Override
    public boolean isSupportCalculateECPM() {
        // Marks this worker as able to supply an eCPM, which onADReceive records through
        // updateEcpmPrice.
        return true;
    }

    @Override
    protected void notifyBidWin() {
        if(interstitialAd != null){
            // Sends the winNoticePrice kept by the parent class, but only once a load has created
            // the ad.
            interstitialAd.sendWinNotification(winNoticePrice);
        }
    }
}
