/*
 * Runs the server-to-server bidding flow for loaders built on TTAdSdk and sends the win and loss
 * notices that go with it. In bidding mode, loadAfterInit sends the subclass's bid token through
 * CsjBidClient. A successful reply stores the ad markup in adMarkup and passes the price and the
 * win and loss notice URL lists, as JSON arrays, to onBidSuccess. Every failure goes through
 * postLoadFail to the UI thread and ends in onLoadFailed. Subclasses then build the request from
 * createAdSlot, which attaches adMarkup with withBid, and from getAdNative, so the bid reply has
 * to arrive before the slot is built.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.BaseAdLoader;
import com.telmeno.core.adcore.ad.loader.config.AdConfig;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.BidCallback;
import com.telmeno.core.base.net.NetRequestBuilder;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class CsjBiddingAdLoader extends BaseAdLoader {

    /**
     * Bid markup taken from the bid reply in handleResponse; it stays null or empty outside
     * bidding. applyPriceAdjust calls replace on it without a null check, so it must be set before
     * that method runs.
     */
    protected String adMarkup;
    /**
     * When true, createAdSlot calls supportRenderControl on the builder. It defaults to false, so
     * only subclasses that set it get render control.
     */
    protected boolean renderControlEnabled = false; // 代码位是否需要后台渲染控制

    /**
     * Passes every argument unchanged to BaseAdLoader; this class adds no state at construction.
     */
    protected CsjBiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String mSceneAdId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, mSceneAdId);
    }

    /**
     * Returns true unconditionally, so the base class always treats this loader as supporting C2S.
     */
    @Override
    protected boolean isSupportC2s() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880783L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Returns true unconditionally, so the base class always treats this loader's eCPM as
     * calculable.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880782L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    private void postLoadFail(final String errorCode, final String msg) {
        long startTime = System.currentTimeMillis();
        // Posts the failure to the UI thread, so onLoadFailed and the loadNext, statistics and
        // loss-notice calls inside it run there, whatever thread the bid callback used.
        HandlerUtils.postToUiThread(new Runnable() {
            @Override
            public void run() {
                onLoadFailed(errorCode, msg);
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880782L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void onLoadFailed(String errorCode, String error) {
        long startTime = System.currentTimeMillis();
        // Once the base class has flagged a timeout, the failure is dropped: no next loader
        // starts, no failure stat is recorded and no loss notice goes out.
        if (isTimeOut) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880783L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The next loader starts first, then the failure stat is recorded as the error code joined
        // to the message by a constant separator, and then the loss notices are sent.
        loadNext();
        loadFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
        reportBiddingLoss();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880783L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected void applyBiddingParams(AdSlot.Builder builder) {
        long startTime = System.currentTimeMillis();
        // With prime-rit enabled in AdConfig, the builder gets the base fields targetCSJPrimeId
        // and randomCsjSeqId. Otherwise the builder is left untouched and only a log line is
        // written. createAdSlot calls this before it attaches the bid markup.
        if (AdConfig.getInstance().isPrimeRitEnabled()) {
            LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + targetCSJPrimeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + randomCsjSeqId);
            builder.setPrimeRit(targetCSJPrimeId).setAdloadSeq(randomCsjSeqId);
        } else {
            LogUtil.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880782L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected void setRequestIds(Map<String, Object> keyMap) {
        long startTime = System.currentTimeMillis();
        // A null map changes nothing. Each of the two request ids is copied into mStatisticsAdBean
        // only when its map value is a String, so a missing or non-string entry leaves the earlier
        // value in place.
        if (keyMap != null) {
            Object placementRequestId = keyMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object csjRequestId = keyMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + placementRequestId);
            LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + csjRequestId);
            if (placementRequestId instanceof String) {
                mStatisticsAdBean.setPlacementRequestId((String) placementRequestId);
            }
            if (csjRequestId instanceof String) {
                mStatisticsAdBean.setCsjRequestId((String) csjRequestId);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880782L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        long startTime = System.currentTimeMillis();
        // The base handling runs first. Then a notice is sent for each loss URL.
        super.biddingS2sHadLoadGetNoAD();
        // Unlike reportBiddingLoss, there is no check here for a null lossNoticeUrl or for bidding
        // mode. The loop runs only when the parse returns a non-null list.
        List<String> urls = JSON.parseArray(lossNoticeUrl, String.class);
        if (urls != null) {
            for (String url : urls) {
                // Only one placeholder is replaced, with a fixed value. These URLs get no source
                // index or price-adjust string, unlike the ones reportBiddingLoss sends.
                String realUrl = url.replace(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + realUrl);
                // Each request is sent without waiting for a reply. Success and error are only
                // logged and do not change the loader state.
                NetRequestBuilder.create(AdCoreConfig.getApplicationContext())
                        .url(realUrl)
                        .onSuccess(new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                logNetSuccess(response);
                            }
                        }).onError(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                logNetErrorWithTag(error);
                            }
                        }).build().execute();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880782L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void logNetErrorWithTag(VolleyError error) {
        long startTime = System.currentTimeMillis();
        // The VolleyError argument is not used; only the tag and a constant message are logged.
        LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880783L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void logNetSuccess(String response) {
        long startTime = System.currentTimeMillis();
        // The response body is not logged; only the tag and a constant message are written.
        LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880783L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void reportBiddingLoss() {
        long startTime = System.currentTimeMillis();
        // Loss notices go out only when a loss URL list exists and the loader is in bidding mode;
        // otherwise the method does nothing.
        if (lossNoticeUrl != null && isBiddingMode()) {
            // 按当前广告源类型替换链接中的占位参数
            int sourceIndex = -1;
            String priceAdjustStr;
            // With no winning loader, the source index stays -1 and the price-adjust string stays
            // empty, and both values are still placed into the URLs.
            if (winningLoader != null) {
                String sourceType = winningLoader.getSource().getSourceType();
                sourceIndex = -1;
                // Each case first matches the hashCode and then calls equals. The equals call
                // stops a different type with the same hash from being mapped. A winning type that
                // matches no case keeps the index at -1.
                switch (sourceType.hashCode()) {
                    case -1818601297:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceIndex = 5;
                        }
                        break;
                    case -660666483:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceIndex = 4;
                        }
                        break;
                    case 70423:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceIndex = 0;
                        }
                        break;
                    case 72581929:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceIndex = 1;
                        }
                        break;
                    case 93498907:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceIndex = 2;
                        }
                        break;
                    case 1202078029:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceIndex = 3;
                        }
                        break;
                    default:
                        break;
                }
                // Maps each index from 0 to 5 to its own constant price-adjust string. The index
                // -1 gets an empty string, so an unknown winner sends "-1" and "".
                switch (sourceIndex) {
                    case 0:
                        priceAdjustStr = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 1:
                        priceAdjustStr = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 2:
                        priceAdjustStr = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 3:
                        priceAdjustStr = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 4:
                        priceAdjustStr = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 5:
                        priceAdjustStr = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    default:
                        priceAdjustStr = "";
                        break;
                }
            } else {
                priceAdjustStr = "";
            }
            // Parses the JSON array of strings that handleResponse built from the bid reply's loss
            // URL list. A null result skips sending.
            List<String> urls = JSON.parseArray(lossNoticeUrl, String.class);
            if (urls != null) {
                for (String url : urls) {
                    // Three replacements run in order on each URL: a fixed value, then the source
                    // index as decimal text (for example "3" or "-1"), then the price-adjust
                    // string. If the price-adjust string is empty, its placeholder is deleted from
                    // the URL.
                    String realUrl = url.replace(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .replace(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    String.valueOf(sourceIndex))
                            .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), priceAdjustStr);
                    LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + String.valueOf(sourceIndex) + StringDecoder.decode(new byte[]{}, new byte[]{}) + priceAdjustStr);
                    // Each URL is requested separately and without waiting for a reply. A failure
                    // is only logged, and the other URLs are still requested.
                    NetRequestBuilder.create(AdCoreConfig.getApplicationContext())
                            .url(realUrl)
                            .onSuccess(new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    logS2sResponse(response);
                                }
                            }).onError(new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    logS2sError(error);
                                }
                            }).build().execute();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880782L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void logS2sError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        // The error argument is not used; only the tag and a constant message are logged.
        LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880783L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void logS2sResponse(String response) {
        long startTime = System.currentTimeMillis();
        // The response body is not used; only the tag and a constant message are logged.
        LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880783L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 竞价模式下请求 c2s 链接列表
    @Override
    protected void reportBiddingWin() {
        long startTime = System.currentTimeMillis();
        // Win URLs are sent exactly as parsed, with no placeholder replaced. This is the same
        // null-and-bidding-mode check that reportBiddingLoss makes.
        if (winNoticeUrl != null && isBiddingMode()) {
            List<String> urls = JSON.parseArray(winNoticeUrl, String.class);
            if (urls != null) {
                for (String url : urls) {
                    NetRequestBuilder.create(AdCoreConfig.getApplicationContext())
                        .url(url)
                        .onSuccess(new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                logAdInfo(response);
                            }
                        }).onError(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                logNetError(error);
                            }
                        }).build().execute();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880782L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void logNetError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        // Logs a constant message under the plain tag and does not use the VolleyError.
        LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880783L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void logAdInfo(String response) {
        long startTime = System.currentTimeMillis();
        // Logs a constant message under the plain tag and does not use the response body.
        LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880783L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void applyPriceAdjust() {
        long startTime = System.currentTimeMillis();
        // The bid price is divided by 1000 and then by 100. For example, an s2sBidPrice of 150000
        // gives 150000 / 1000.0 = 150, and 150 / 100.0 = 1.5. The floating-point divisors mean no
        // integer truncation happens.
        double reduceRatio = 100.0;
        double realPriceDouble = s2sBidPrice/1000.0/reduceRatio;
        // When AdConfig asks for price replacement, a placeholder in adMarkup is overwritten with
        // the scaled price as text, such as "1.5". The base applyPriceAdjust runs after this, so
        // it sees the changed markup.
        if (AdConfig.getInstance().shouldReplacePrice()) {
            adMarkup = adMarkup.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(realPriceDouble));
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSceneAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + realPriceDouble
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSceneAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        super.applyPriceAdjust();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880782L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected AdSlot createAdSlot() {
        long startTime = System.currentTimeMillis();
        // App screen size in pixels. It is the default for the image size and, after conversion to
        // dp, for the express view size.
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        // Always asks for one ad, with deep links on, and uses the reward-callback user id and
        // extra data.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight))
                .setUserID(makeRewardCallbackUserid())//用户id,必传参数
                .setMediaExtra(makeRewardCallbackExtraData())//附加参数，可选
                .setOrientation(1); //设置期望视频播放的方向：为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
        // Order matters: bidding params come first, then render control, then the bid markup, then
        // the splash size override, which replaces the earlier sizes.
        applyBiddingParams(builder);
        if (renderControlEnabled) {
            builder.supportRenderControl();
        }
        // The markup is attached only when it is non-empty. A load without bidding, or a bid that
        // left adMarkup empty, builds an ordinary slot.
        if(!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        // Applies only to splash sources with non-null params. If the container itself is null,
        // the screen-size defaults set above stay in place.
        if (AdSourceType.SPLASH == getAdSourceType() && null != params) {
            // 开屏广告优先按容器宽高设置尺寸
            ViewGroup bannerContainer = params.getBannerContainer();
            if (null != bannerContainer) {
                int width = bannerContainer.getWidth();
                int height = bannerContainer.getHeight();
                // The container size is used only when both of its dimensions are positive. For
                // example, 1080x1920 px on a 3.0-density screen gives an express size of 360x640
                // dp. A container that has not been laid out yet (0x0) gets the screen size
                // instead.
                if (width>0 && height>0) {
                    builder.setImageAcceptedSize(width, height);
                    builder.setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height));
                }else {
                    builder.setImageAcceptedSize(screenWidth, screenHeight);
                    builder.setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight));
                }
            }
        }
        AdSlot slot = builder.build();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880782L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return slot;
    }

    protected TTAdNative getAdNative() {
        long startTime = System.currentTimeMillis();
        // Creates a new TTAdNative from the SDK ad manager on each call, bound to this loader's
        // context.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880782L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adNative;
    }

    /**
     * Supplied by each subclass. loadAfterInit calls it twice, once for the emptiness check and
     * once for the request, so it should return the same value both times.
     */
    protected abstract String getBidToken();

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // Bidding mode goes through the bid client. Otherwise the subclass's non-bidding load runs
        // directly.
        if (isBiddingMode()) {
            if (TextUtils.isEmpty(getBidToken())) {
                // A null or empty token fails at once with code 504 without calling the bid
                // client.
                postLoadFail(String.valueOf(504), StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880782L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            } else {
                // The reply arrives through the callback below. Both success and failure are moved
                // to the UI thread before they touch loader state.
                CsjBidClient.getInstance().requestBid(getBidToken(), sceneAdId, positionId, ip, new BidCallback<CSJS2SBiddingBean.Resp>() {

                    @Override
                    public void onSuccess(CSJS2SBiddingBean.Resp resp) {
                        long startTime = System.currentTimeMillis();
                        onBidResponse(resp);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880782L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        long startTime = System.currentTimeMillis();
                        // Transport failures use code 510. When the message is null or empty, a
                        // constant message is used instead.
                        String errorMsg = TextUtils.isEmpty(msg)? StringDecoder.decode(new byte[]{}, new byte[]{}) : msg;
                        postLoadFail(String.valueOf(510), errorMsg);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880782L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    public void onBidResponse(CSJS2SBiddingBean.Resp resp) {
                        long startTime = System.currentTimeMillis();
                        // handleResponse runs on the UI thread, so adMarkup and onBidSuccess are
                        // changed there and not on the network callback thread.
                        HandlerUtils.postToUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleResponse(resp);
                            }
                        });
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880782L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    private void handleResponse(CSJS2SBiddingBean.Resp resp) {
                        long startTime = System.currentTimeMillis();
                        String statusCode = String.valueOf(resp.getStatusCode());
                        if (TextUtils.isEmpty(statusCode)) {
                            statusCode = String.valueOf(512);
                        }
                        // adMarkup is assigned before the status check, so a rejected reply still
                        // replaces any earlier markup.
                        adMarkup = resp.getAdm();
                        // Success needs the status to equal a constant code and the markup to be
                        // non-empty. Any other reply skips to postLoadFail with its own status
                        // code.
                        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(statusCode) && !TextUtils.isEmpty(adMarkup)) {
                            try {
                                // The price is converted to double through its string form. If
                                // this or onBidSuccess throws, the status becomes 512 and the
                                // method falls through to the failure path below.
                                double priceDouble = Double.parseDouble(String.valueOf(resp.getPrice()));
                                ProtocolStringList winUrls = resp.getWinNoticeUrlList();
                                ProtocolStringList failUrls = resp.getLossNoticeUrlList();
                                // The win and loss URL lists are passed as JSON array strings, the
                                // same form that reportBiddingWin and reportBiddingLoss read back
                                // with JSON.parseArray.
                                onBidSuccess(adMarkup, priceDouble, JSON.toJSONString(winUrls), JSON.toJSONString(failUrls));
                                long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1698407880782L) {
                                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                                return;
                            } catch (Exception e) {
                                // 竞价失败
                                statusCode = String.valueOf(512);
                            }
                        }
                        // The reply's description becomes the failure message, or a constant when
                        // it is null or empty.
                        String msg = resp.getDesc();
                        postLoadFail(statusCode, TextUtils.isEmpty(msg)? StringDecoder.decode(new byte[]{}, new byte[]{}) : msg);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880782L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
            }
        } else {
            // 非竞价模式直接调用
            loadWithoutBidding();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880782L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 从广告主信息中补充应用名、开发者、包名、描述和标题
    @Override
    protected void setAdvertisersEvent(){
        long startTime = System.currentTimeMillis();
        JSONObject advertisersDomain = null;
        try {
            // A null result skips parsing. A result that is not an org.json JSONObject throws
            // ClassCastException, which the Throwable catch below handles.
            JSONObject infoJobj = (JSONObject) getAdvertisersInformation();
            if (infoJobj != null && infoJobj.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // A nested JSON string is read from the info object and parsed into a new object.
                // Two more top-level fields are then copied into it, so all the values read below
                // come from one object.
                advertisersDomain = new JSONObject(infoJobj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                advertisersDomain.put(StringDecoder.decode(new byte[]{}, new byte[]{}), infoJobj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                advertisersDomain.put(StringDecoder.decode(new byte[]{}, new byte[]{}), infoJobj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        } catch (Throwable e) {
            //reflection fail
            LogUtil.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The class name of the ad object is recorded only when getAdObject returns non-null.
            // Here that is only in subclasses that override it.
            if (getAdObject()!=null) {
                this.mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdObject().getClass().getName());
            }
        } finally {
            // This runs in finally, so if parsing worked but a later put threw, the values already
            // parsed are still copied into the bean. Each missing key is stored as null.
            if(advertisersDomain!=null) {
                mStatisticsAdBean.setAdAppName(advertisersDomain.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppDeveloperName(advertisersDomain.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppPackageName(advertisersDomain.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdDesc(advertisersDomain.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdTitle(advertisersDomain.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880782L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    //返回拿的到具体对象 的 方法
    protected Object getAdObject(){
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880782L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // This class returns null. Subclasses override the method to expose their loaded SDK ad
        // object, which setAdvertisersEvent uses to record a class name when reading the
        // advertiser data fails.
        return null;
    }
}
