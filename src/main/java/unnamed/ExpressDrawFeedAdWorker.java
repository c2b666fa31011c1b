/*
 * Loads one draw-style express feed ad through the TTAdSdk and forwards its events to the
 * mediation listener held by the parent loader. buildAdSlot sizes the request from the banner
 * container, or from the screen when the container has no measured size, and attaches bid markup
 * when there is some; getBidToken builds the same kind of slot. loadWithoutBidding requests the
 * ad, keeps the first result in expressAd, wires the click, show and render callbacks, then starts
 * rendering. doShow later attaches the rendered view, and destroy releases it. Failures at load or
 * render call loadNext so the parent can move on.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

import org.json.JSONObject;

public class ExpressDrawFeedAdWorker extends CsjBiddingAdLoader{
    /**
     * The single loaded ad, shared by the load callback, doShow, destroy and the reflection in
     * fetchMediaInfo; it is null before a load succeeds and after destroy.
     */
    TTNativeExpressAd expressAd;
    public ExpressDrawFeedAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem adPositionConfigItem, IAdListener adListener, AdWorkerParams params,String moduleCode) {
        super(ctx, adSource, adPositionConfigItem, adListener, params, moduleCode);
    }
    /**
     * The container size replaces the screen size only when both sides are positive. For example,
     * a container not yet laid out reports 0x0, so the screen size is kept.
     */
    private AdSlot buildAdSlot() {
        long startstamp= System.currentTimeMillis();
        int viewWidth , viewHeight;
        viewWidth = ScreenUtils.getAppScreenWidth();
        viewHeight = ScreenUtils.getAppScreenHeight();
        if (params != null) {
            ViewGroup adViewContainer = params.getBannerContainer();
            if (adViewContainer != null) {
                int containerWidth = adViewContainer.getWidth();
                int containerHeight = adViewContainer.getHeight();
                if (containerWidth > 0 && containerHeight > 0) {
                    viewWidth = containerWidth;
                    viewHeight = containerHeight;
                }
            }
        }
        // Asks for one ad, matching the load callback, which reads only ads.get(0). The express
        // size goes through dipToPixels, while the image size takes the raw numbers.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtils2.dipToPixels(viewWidth),DensityUtils2.dipToPixels(viewHeight))
                .setImageAcceptedSize(viewWidth,viewHeight)
                .setOrientation(1);
        // Bid markup is attached only when non-empty; otherwise the slot is a plain request for
        // the position.
        if (!TextUtils.isEmpty(adMarkup)) {
            adSlotBuilder.withBid(adMarkup);

        }
        // The parent's bidding settings are applied last, after every field above is set, just
        // before build.
        applyBiddingParams(adSlotBuilder);
        AdSlot slot = adSlotBuilder.build();
        long stamp= System.currentTimeMillis()-startstamp;if (stamp > 1698407880786L)System.out.println(stamp+ StringDecoder.decode(new byte[]{}, new byte[]{}));return slot;}
    /**
     * Requests the ad; the outcome arrives only through the listener callbacks below, not as a
     * return value.
     */
    @Override
    protected void loadWithoutBidding() {long startstamp= System.currentTimeMillis();
        AdSlot slot = buildAdSlot();
        getAdNative().loadExpressDrawFeedAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {long startstamp= System.currentTimeMillis();
                // A load error is logged, recorded as a failure stat of code plus message, and
                // then handed to loadNext.
                LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                loadFailStat(code+ StringDecoder.decode(new byte[]{}, new byte[]{})+message);
                loadNext();long stamp= System.currentTimeMillis()-startstamp;if (stamp > 1698407880786L)System.out.println(stamp+ StringDecoder.decode(new byte[]{}, new byte[]{}));}

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {long startstamp= System.currentTimeMillis();
                // A null or empty list calls loadNext without recording a failure stat.
                if(ads==null||ads.size()==0){
                    loadNext();long stamp= System.currentTimeMillis()-startstamp;if (stamp > 1698407880786L)System.out.println(stamp+ StringDecoder.decode(new byte[]{}, new byte[]{}));return;
                }
                // Only the first ad is used. Its media extra info feeds setRequestIds before any
                // listener is attached.
                expressAd = ads.get(0);
                setRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setCanInterruptVideoPlay(true);
                // The download listener gets this worker, so download events are tied to this
                // load.
                expressAd.setDownloadListener(new AppDownloadListener(ExpressDrawFeedAdWorker.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {long startstamp= System.currentTimeMillis();
                        if(adListener!=null)adListener.onAdClicked();long stamp= System.currentTimeMillis()-startstamp;if (stamp > 1698407880786L)System.out.println(stamp+ StringDecoder.decode(new byte[]{}, new byte[]{}));}

                    @Override
                    public void onAdShow(View view, int type) {long startstamp= System.currentTimeMillis();
                        if(adListener!=null)adListener.onAdShowed();long stamp= System.currentTimeMillis()-startstamp;if (stamp > 1698407880786L)System.out.println(stamp+ StringDecoder.decode(new byte[]{}, new byte[]{}));}

                    @Override
                    public void onRenderFail(View view, String msg, int code) {long startstamp= System.currentTimeMillis();
                        // Render failure is treated like a load failure, but here loadNext runs
                        // before the failure stat is recorded.
                        LogUtil.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        loadNext();
                        loadFailStat(code+ StringDecoder.decode(new byte[]{}, new byte[]{})+msg);long stamp= System.currentTimeMillis()-startstamp;if (stamp > 1698407880786L)System.out.println(stamp+ StringDecoder.decode(new byte[]{}, new byte[]{}));}

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {long startstamp= System.currentTimeMillis();
                        // The listener is told the ad loaded only once rendering succeeds, not
                        // when the SDK first returns the ad, so a loaded ad always has a rendered
                        // view.
                        if(adListener!=null)adListener.onAdLoaded();long stamp= System.currentTimeMillis()-startstamp;if (stamp > 1698407880786L)System.out.println(stamp+ StringDecoder.decode(new byte[]{}, new byte[]{}));}

                });
                // Rendering is started last, after every listener is in place; its result comes
                // back through onRenderSuccess or onRenderFail.
                expressAd.render();long stamp= System.currentTimeMillis()-startstamp;if (stamp > 1698407880786L)System.out.println(stamp+ StringDecoder.decode(new byte[]{}, new byte[]{}));}

        });long stamp= System.currentTimeMillis()-startstamp;if (stamp > 1698407880786L)System.out.println(stamp+ StringDecoder.decode(new byte[]{}, new byte[]{}));}

    @Override
    public void destroy() {long startstamp= System.currentTimeMillis();
        // The parent is torn down first, then the ad. Nulling the field stops doShow from reusing
        // a destroyed ad.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }long stamp= System.currentTimeMillis()-startstamp;if (stamp > 1698407880786L)System.out.println(stamp+ StringDecoder.decode(new byte[]{}, new byte[]{}));}

    @Override
    protected void doShow(Activity activity) {long startstamp= System.currentTimeMillis();
        // The parent check keeps the same view from being added twice, since Android's addView
        // rejects a child that already has a parent. A missing params or container shows nothing.
        if(expressAd!=null && expressAd.getExpressAdView().getParent()==null){
            if(params!=null && params.getBannerContainer()!=null)
                params.getBannerContainer().addView(expressAd.getExpressAdView());

        }long stamp= System.currentTimeMillis()-startstamp;if (stamp > 1698407880786L)System.out.println(stamp+ StringDecoder.decode(new byte[]{}, new byte[]{}));}

    /**
     * Returns whatever fetchMediaInfo yields; any reflection error propagates to the caller as a
     * Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {long startstamp= System.currentTimeMillis();
        JSONObject outerJsonObject = fetchMediaInfo();
        long stamp= System.currentTimeMillis()-startstamp;if (stamp > 1698407880786L)System.out.println(stamp+ StringDecoder.decode(new byte[]{}, new byte[]{}));return outerJsonObject;}

    // Reaches the SDK's internal JSON through two nested fields and a method, by reflection
    protected JSONObject fetchMediaInfo() throws Throwable {long startstamp= System.currentTimeMillis();
        // The innermost call reads a field of expressAd, the next reads a field of that value, and
        // the outer call invokes a no-argument method on the result. The return value is cast to
        // JSONObject, so a different type raises ClassCastException.
        JSONObject outerJsonObject=(JSONObject)ReflectUtils.reflect(
                (Object) ReflectUtils.reflect(
                        (Object) ReflectUtils.reflect(this.expressAd)
                                .field(
                                        StringDecoder.decode(new byte[]{}, new byte[]{})
                                )
                                .get()
                )
                        .field(
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                        )
                        .get()
        )
                .method(
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                )
                .get();
        long stamp= System.currentTimeMillis()-startstamp;if (stamp > 1698407880786L)System.out.println(stamp+ StringDecoder.decode(new byte[]{}, new byte[]{}));return outerJsonObject;}

    @Override
    protected String getBidToken() {long startstamp= System.currentTimeMillis();
        // Builds a fresh slot, so the token follows the container size and markup at the time it
        // is called; the true flag and the 9 are passed to the SDK unchanged.
        String toRet = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 9);long stamp= System.currentTimeMillis()-startstamp;if (stamp > 1698407880786L)System.out.println(stamp+ StringDecoder.decode(new byte[]{}, new byte[]{}));return toRet;}}
