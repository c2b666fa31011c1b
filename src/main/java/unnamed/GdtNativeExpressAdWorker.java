/*
 * Loads and shows one template (native express) ad for a placement through the com.qq.e ads SDK,
 * and forwards the SDK's callbacks to an IAdListener. loadWithoutBidding builds the SDK listener
 * and requests one ad sized to the banner container. onADLoaded stores the returned view in
 * adView, records its eCPM and request id, and sets loadSucceed. doShow should run only after
 * that: it renders adView into a centered wrapper inside the banner container and ties
 * destroyAdView to that wrapper. Bid win and loss notices and the reflection-based advertiser
 * lookup all read the same adView, so before a successful load they either do nothing or throw.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

/***********************************************************************************************************************
 * 基本描述：腾讯联盟广点通模板广告
 *
 **********************************************************************************************************************/
public class GdtNativeExpressAdWorker extends GdtRewardVideoLoader {



    /**
     * The one ad view kept from the last successful load. It stays null until onADLoaded assigns
     * it, and is then read by doShow, the bid notifications and the advertiser lookup.
     */
    private NativeExpressADView adView;



    /**
     * Passes every argument to the superclass and adds no setup of its own, so adView starts null
     * until a load succeeds.
     */
    public GdtNativeExpressAdWorker(final Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams,String adType) {
        super(ctx, adSource, positionConfigItem, adListener,adWorkerParams,adType);
    }



    /**
     * Runs as the destroy callback registered in doShow. It releases the SDK view only when one
     * was loaded, and it leaves the adView field pointing at the destroyed view.
     */
    private void destroyAdView() {
        long startTime = System.currentTimeMillis();
        if (adView != null) {
            adView.destroy();

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880236L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    protected void loadWithoutBidding() {
        long startTime = System.currentTimeMillis();
        // One listener instance carries both the load outcome and the later show, click and close
        // events for the ad this request produces.
        com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener listener = new com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener() {

            /**
             * 模板广告加载失败
             */
            @Override
            public void onNoAD(AdError error) {
                long callbackStart = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Runs for a failed load. It reports the bid result first, then hands over to the
                // next ad source through loadNext, and finally records the SDK's error code and
                // message in the failure statistic.
                reportBid("", 0,3);
                // 没有成功加载广告，则尝试其它广告源
                loadNext();

                // 统计加载广告失败
                loadFailStat(error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880236L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            /**
             * 模板广告曝光回调
             */
            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                long callbackStart = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Exposure is reported as onAdShowed. adListener is null-checked here and in the
                // other callbacks because a worker may run without one.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880236L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            /**
             * 模板广告被点击时触发次回调
             */
            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                long callbackStart = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880236L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            /**
             * 模板广告被关闭时触发此回调
             */
            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                long callbackStart = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880236L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            /**
             * 请求模板广告成功。展示时再调用AdView.render()方法来渲染模板广告
             */
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                long callbackStart = System.currentTimeMillis();
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list also falls through to loadNext. Unlike onNoAD, this path
                // records no failure statistic and no bid report.
                if (null == adList || adList.isEmpty()) {
                    loadNext();
                } else {
                    // Only the first view is kept, which matches the single ad requested by
                    // loadAD(1).
                    adView = adList.get(0);
                    AdData nativeUnifiedADData = adView.getBoundData();
                    // Price data is applied only when the SDK bound data to the view; otherwise
                    // the eCPM set earlier is left unchanged.
                    if(nativeUnifiedADData!=null) {
                        updateEcpmPrice(nativeUnifiedADData.getECPM(), nativeUnifiedADData.getECPMLevel());
                    }
                    applyPlacementRequestId(adView.getExtraInfo());
                    // The flag is set before onAdLoaded fires, so any code reached from that
                    // callback already sees the load as succeeded.
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880236L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            /**
             * 模板广告渲染失败
             */
            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                long callbackStart = System.currentTimeMillis();
                // Render failure is only logged. The listener hears nothing here, and showing is
                // reported separately by the exposure callback.
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880236L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            /**
             * 模板广告渲染成功
             */
            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                long callbackStart = System.currentTimeMillis();
                // Render success is only logged; no state changes and the listener is not called.
                LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1698407880236L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };


        // An activity context is preferred, and the application context is used when getActivity
        // returns null.
        ContextWrapper activity = getActivity();
        ContextWrapper ctxforOpenAd = activity != null ? activity : application;

        // 宽度默认320dp，有banner容器时取容器内容宽度，高度自适应
        int adWidth = 320;

        // The width is taken from the container's inner width in dp. For example, a width of 1080
        // px with 30 px padding on each side gives 1020 px, which is 340 dp at a density of 3. A
        // container that has not been laid out yet has width 0, so the default of 320 stays.
        if(params!=null && params.getBannerContainer()!=null){
            ViewGroup container = params.getBannerContainer();
            int contentWidth = container.getWidth() - container.getPaddingLeft()
                    - container.getPaddingRight();
            if(contentWidth>0) {
                adWidth = SizeUtils.px2dp(contentWidth);
            }
        }

        NativeExpressAD nativeExpressAD;
        // When s2sToken is null or empty, the constructor without a token is used; otherwise the
        // token is passed to the SDK as an extra argument.
        if(TextUtils.isEmpty(s2sToken)) {
             nativeExpressAD = new NativeExpressAD(ctxforOpenAd, new ADSize(adWidth, ADSize.AUTO_HEIGHT),
                    positionId, listener);
        }else{
         nativeExpressAD = new NativeExpressAD(ctxforOpenAd, new ADSize(adWidth, ADSize.AUTO_HEIGHT),
                    positionId, listener,s2sToken);
        }

        VideoOption vo = new VideoOption.Builder()
                .setAutoPlayPolicy(0)    // WIFI环境下可以自动播放视频
                .setAutoPlayMuted(true)  // 自动播放时为静音
                .build();
        nativeExpressAD.setVideoOption(vo);
        // 只拉取一条广告
        nativeExpressAD.loadAD(1);
        // Muted autoplay is configured before loadAD, so the option applies to the ad this request
        // returns.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880236L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Walks four private fields by reflection. It reads a field of adView's class, then a field of
     * that object's class, then a field declared on the next object's superclass, and then a field
     * on the following object's superclass, which is cast to JSONObject. The method throws if
     * adView is null, if any step yields null, or if the last value is not a JSONObject.
     */
    protected JSONObject getAdvertisersInfoJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        Object delegate = ReflectUtil.getFieldValue(adView, adView.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adModel = ReflectUtil.getFieldValue(delegate, delegate.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adInfo = ReflectUtil.getFieldValue(adModel, adModel.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject json = (JSONObject) ReflectUtil.getFieldValue(adInfo, adInfo.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880236L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return json;
    }

    @Override
    protected void notifyBidLoss(String winAdn, int winEcpm) {
        long counters = System.currentTimeMillis();
        // A loss notice needs a loaded view. It reports the winning network's name and its eCPM to
        // the SDK.
        if (adView != null) {
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winAdn + StringDecoder.decode(new byte[]{}, new byte[]{}) + winEcpm);
            adView.sendLossNotification(winEcpm, 1, winAdn);
        }
        long elapsed = System.currentTimeMillis() - counters;
        if (elapsed > 1698407880236L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity ad) {
        long startTime = System.currentTimeMillis();
        // Shows the ad only if it is loaded, params exist and the view has no parent. Android
        // rejects adding a view that already has a parent, so a repeated doShow does nothing.
        if(adView!=null&&adView.getParent()==null&&params!=null){
            ViewGroup container = params.getBannerContainer();
            if(container!=null){
                // render is started before the view is attached; its outcome arrives later through
                // onRenderSuccess or onRenderFail.
                adView.render();
                // The wrapper spans the container's width with wrap-content height, and the ad
                // view sits centered inside it at its own size.
                FrameLayout.LayoutParams flayoutparam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                FrameLayout root = new FrameLayout(ad);
                flayoutparam.gravity = Gravity.CENTER;
                container.addView(root,flayoutparam);

                FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                fp.gravity = Gravity.CENTER;
                root.addView(adView,fp);

                // The wrapper and the ad view are handed to bindDestroy together with
                // destroyAdView as the callback, so the SDK view's release is tied to them.
                com.telmeno.core.adcore.ad.controller.AdViewController.bindDestroy(root, adView, () -> {
                    GdtNativeExpressAdWorker.this.destroyAdView();
                });
            }
        }


        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880236L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Delegates to getAdvertisersInfoJson and lets its reflection failures propagate to the
        // caller.
        JSONObject json = getAdvertisersInfoJson();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880236L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return json;
    }

    //支持ecpm解析
    @Override
    public boolean isSupportCalculateECPM() {
        // Always returns true, which fits onADLoaded passing the SDK's eCPM to updateEcpmPrice.
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880236L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void notifyBidWin() {
        long startTime = System.currentTimeMillis();
        // Sends the win notice with the inherited winNoticePrice; when nothing was loaded, no
        // notice is sent.
        if (adView != null) {
            adView.sendWinNotification(winNoticePrice);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880236L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
