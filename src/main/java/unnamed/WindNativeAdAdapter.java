/*
 * Loads one Sigmob native feed ad through WindNativeUnifiedAd and wraps the first returned item in
 * a SigmobNativeAd for the inherited rendering path. It also ties the ad's video playback and
 * teardown to the host lifecycle. loadWithoutBidding must run first, since it creates
 * nativeUnifiedAd and fills windNativeAdData and nativeAdData, which doShow, onStop, onResume and
 * destroy later read. On an empty result or an error, loadNext is called before the failure is
 * recorded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.List;

public class WindNativeAdAdapter extends SigmobBiddingAdLoader {

    private WindNativeUnifiedAd nativeUnifiedAd;
    /**
     * Holds the first item of the last successful load and stays null until then, so every
     * lifecycle method null-checks it.
     */
    private WindNativeAdData windNativeAdData;

    public WindNativeAdAdapter(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem mPositionConfigItem,
                               IAdListener adListener, AdWorkerParams requestInfo, String adRequestId
                               ) {
        super(ctx, source,mPositionConfigItem, adListener,requestInfo,adRequestId);
    }


    @Override
    protected void loadWithoutBidding() {
        WindNativeAdRequest adRequest = new WindNativeAdRequest(positionId, makeRewardCallbackUserid(), null);
        nativeUnifiedAd = new WindNativeUnifiedAd(adRequest);
        nativeUnifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {

            @Override
            public void onAdLoad(List<WindNativeAdData> list, String message) {
                // A null or empty list counts as a failure; with three items, only index 0 is kept
                // and the rest are ignored.
                if (list != null && list.size() > 0){
                    windNativeAdData = list.get(0);
                    nativeAdData = new SigmobNativeAd(windNativeAdData,adListener);
                if (adListener != null){
                    adListener.onAdLoaded();
                }
                }else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdError(WindAdError error, String message) {
                loadNext();
                // With an error object, the failure text is its code, then the decoded separator,
                // then its string form; without one, the listener's message is used.
                loadFailStat(error != null ? error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.toString() : message);
            }
        });

        // In bidding mode the bid token is passed to the load call
        if (isBiddingMode() && !TextUtils.isEmpty(biddingToken)) {
            nativeUnifiedAd.loadAd(biddingToken);
        }else {
            nativeUnifiedAd.loadAd();
        }
    }

    @Override
    public void destroy() {
        // The parent is torn down first; the null checks let destroy run even if loading never
        // succeeded.
        super.destroy();
        if (windNativeAdData != null){
            windNativeAdData.destroy();
        }
        if (nativeUnifiedAd != null){
            nativeUnifiedAd.destroy();
        }

    }

    @Override
    protected void doShow(Activity activity) {
        // This cast expects nativeAdData to have been set by onAdLoad, and the layout is built
        // against the activity before the inherited render step.
        SigmobNativeAd nativeAd = (SigmobNativeAd) nativeAdData;
        nativeAd.buildAdLayout(activity);
        renderNativeView();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

   //暂停时暂停播放。回来继续播放
    @Override
    protected void onStop() {
        super.onStop();
        if (windNativeAdData != null){
          windNativeAdData.pauseVideo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (windNativeAdData != null){
            windNativeAdData.resumeVideo();
        }
    }


    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        // The render is returned unchanged, with no extra wrapping for this source.
        return render;
    }

}
