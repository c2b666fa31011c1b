/*
 * Loads rewarded video ads from the GDT SDK for an ad position and takes part in price bidding
 * against other ad loaders. loadAfterInit picks the path: in server-to-server bidding it gets a
 * buyer token from the SDK, asks BiddingClient for a bid, and passes the price and notice URLs to
 * onBidSuccess; otherwise it clears the server bid state and loads without bidding. Win and loss
 * results are reported either through the subclass hooks notifyBidWin and notifyBidLoss
 * (client-side bidding) or by requesting the win and loss notice URLs (server-side bidding).
 * Subclasses build the actual ad with createRewardVideoAd, which applies the mute setting and the
 * reward callback verification options.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdSourceTypeResolver;
import com.telmeno.core.adcore.ad.loader.BaseAdLoader;
import com.telmeno.core.adcore.ad.loader.config.AdConfig;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.IInteractionAdRender;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.BidCallback;
import com.telmeno.core.base.net.NetRequestBuilder;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class GdtRewardVideoLoader extends BaseAdLoader {
    /**
     * Held weakly so the loader never keeps an Activity alive; getActivity re-resolves it once the
     * referent has been collected.
     */
    protected WeakReference<Activity> activityRef;
    /**
     * Read once in the constructor, so a change to AdConfig later does not affect an existing
     * loader; compared against BID_MODE_S2S to choose the server-side or client-side bidding path.
     */
    protected final int bidMode;
    private static final String bidPricePlaceholder;
    private static final String sourceTypePlaceholder;
    private static final String stateCodePlaceholder;

    static {
        // Placeholders replaced in the bidding notice URLs
        bidPricePlaceholder = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        sourceTypePlaceholder = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        stateCodePlaceholder = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Subclass hook for client-side bidding losses; receives one of two labels chosen from the
     * winning loader's source type, plus lossNoticePrice.
     */
    protected abstract void notifyBidLoss(String s, int i);

    protected abstract void notifyBidWin();

    public GdtRewardVideoLoader(Context context, AdSource adResource,
                                PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener,
                                AdWorkerParams params, String requestId) {
        super(context, adResource, positionConfigItem, adWorkerListener, params, requestId);
        // Must run after super so that the base class fields used by the bidding methods are
        // already set.
        bidMode = AdConfig.getInstance().getBidMode();

        // Resolves and caches the Activity at construction, while the given context is still
        // current, so later calls to getActivity and isSupportCache can reuse it.
        getActivity();
    }

    public interface RewardBidConstants {
        /**
         * Sentinel meaning the SDK reported no eCPM; updateEcpmPrice skips the price update in
         * that case.
         */
        int NO_VALUE = -1;
        /**
         * Value of the base class property field that turns on the bidding paths in
         * updateEcpmPrice, reportBid, reportBiddingWin and loadAfterInit.
         */
        int PROPERTY_BIDDING = 5;
        int BID_MODE_S2S = 1;
        int OPTION_TWO = 2;
        int OPTION_THREE = 3;
        int OPTION_FOUR = 4;
    }

    @Override
    protected void setAdvertisersEvent() {
        // Kept outside the try so that the finally block can still copy whatever fields were put
        // before a failure, for example if the nested description string is not valid JSON.
        JSONObject obj = null;
        try {
            JSONObject inner = (JSONObject) getAdvertisersInformation();
            if (inner != null) {
                obj = new JSONObject();
                obj.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                        inner.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                obj.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                        inner.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                obj.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                        inner.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                // One field of the advertiser data holds a JSON string of its own; when the field
                // is missing, the default given here is parsed in its place before two more fields
                // are read from it.
                JSONObject descObj = new JSONObject(inner.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                        com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})));
                obj.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                        descObj.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                obj.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                        descObj.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
            if (AdCoreConfig.isDebug()) {
                LogUtil.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
                        + (obj != null ? obj.toString() : com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.error(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        } finally {
            // Runs even after an exception, so fields put before the failure still reach
            // mStatisticsAdBean; when the advertiser data was null nothing is set.
            if (obj != null) {
                mStatisticsAdBean.setAdAppName(obj.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppDeveloperName(obj.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppPackageName(obj.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdDesc(obj.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdTitle(obj.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }

        }
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        return new NativeAdRenderWrapper(render);
    }

    @Override
    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return new TimedInteractionAdRender(render);
    }

    /**
     * Listeners that implement IAdListener2 get the code and message as an ErrorInfo, plain
     * listeners get only the callback, and a null listener is ignored.
     */
    protected void notifyAdShowFailed(int i, String s) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(i, s));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        super.biddingECPMLoss(loader);
        // Only client-side bidding uses the subclass hooks; in server-side mode the base class
        // reporting methods handle the loss through the notice URL.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            notifyBidLoss(loader.getSource().getSourceType().equals(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                    ? com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
                    : com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), lossNoticePrice);
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader loader) {
        super.biddingECPMWin(loader);
        if (isBiddingMode() && !isBiddingModeS2s()) {
            notifyBidWin();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }

    @Override
    protected void reportBiddingLoss() {
        // The winner's source type is sent as its MD5 hash, with lossNoticePrice and state code 1.
        reportBid(Md5Utils.stringMd5(winningLoader.getSource().getSourceType()), lossNoticePrice, 1);
    }

    protected void updateEcpmPrice(int ecpm, String ecpmLevel) {
        // For bidding, the price comes from the server bid when in S2S mode and otherwise from the
        // SDK eCPM divided by 100, so 1250 becomes 12.5; for non-bidding positions the price tier
        // string is parsed as a double, and a value that does not parse leaves the price
        // unchanged.
        if (property == RewardBidConstants.PROPERTY_BIDDING) {
            if (bidMode == RewardBidConstants.BID_MODE_S2S) {
                if (s2sBidPrice != null) setCurADSourceEcpmPrice(s2sBidPrice);
            } else {
                if (ecpm != RewardBidConstants.NO_VALUE) {
                    setCurADSourceEcpmPrice(ecpm / 100.0D);
                }
            }
        } else {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(ecpmLevel));
            } catch (Exception ignored) {

            }
        }
    }


    // Fills in the placeholders of the loss notice URL and requests it
    protected void reportBid(String sourceType, int ecpm, int stateCode) {
        // Does nothing unless a loss URL exists and the position is in server-side bidding; an
        // ecpm of 0 fills the price slot with an empty string, as postBidFailure does when no bid
        // was received.
        if (lossNoticeUrl != null && property == RewardBidConstants.PROPERTY_BIDDING && bidMode == RewardBidConstants.BID_MODE_S2S) {
            // The filled URL is written back into lossNoticeUrl, so the field holds the sent form
            // after this call.
            lossNoticeUrl = lossNoticeUrl.replace(bidPricePlaceholder, ecpm == 0 ? "" : ecpm + "")
                    .replace(sourceTypePlaceholder, sourceType)
                    .replace(stateCodePlaceholder, stateCode + "");
            LogUtil.debug(AD_LOG_TAG + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + lossNoticeUrl);
            NetRequestBuilder.create(AdCoreConfig.getApplication()).url(lossNoticeUrl).onSuccess(this::onPostBidSuccess).onError(
                    this::onPostBidError).build().execute();
        }
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return (bidMode == RewardBidConstants.BID_MODE_S2S);
    }

    @Override
    protected boolean isSupportC2s() {
        return true;
    }

    @Override
    public boolean isSupportCache() {
        // Caching is offered only when an Activity can be found, from the loader's context or from
        // the top of the activity stack.
        return getActivity() != null;
    }

    // Fills in the price of the win notice URL and requests it
    @Override
    protected void reportBiddingWin() {
        if (winNoticeUrl != null && property == RewardBidConstants.PROPERTY_BIDDING && bidMode == RewardBidConstants.BID_MODE_S2S) {
            // Same zero rule as reportBid: a win price of 0 leaves the price slot empty.
            winNoticeUrl = winNoticeUrl.replace(bidPricePlaceholder, winNoticePrice == 0 ? "" : winNoticePrice + "");
            NetRequestBuilder.create(AdCoreConfig.getApplication()).url(winNoticeUrl).onSuccess(this::onLoadBidSuccess).onError(
                    this::onLoadBidError).build().execute();
        }
    }

    /**
     * The win and loss notice callbacks only log; a failed notice request does not change the
     * loader's state.
     */
    private void onLoadBidSuccess(String response) {
        LogUtil.debug(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onLoadBidError(VolleyError error) {
        LogUtil.debug(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onPostBidSuccess(String response) {
        LogUtil.debug(AD_LOG_TAG + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onPostBidError(VolleyError error) {
        LogUtil.debug(AD_LOG_TAG + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    protected void applyPlacementRequestId(Map<String, Object> param) {
        if (param != null) {
            // Only a String value is stored as the placement request id; any other type or a
            // missing key leaves the bean unchanged.
            Object idValue = param.get(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (idValue instanceof String) mStatisticsAdBean.setPlacementRequestId((String) idValue);
        }
    }

    protected Activity getActivity() {
        if (activityRef == null || activityRef.get() == null) {
            // Falls back to the top Activity when the context does not lead to one; the result may
            // still be null, and that null is cached in a new reference and looked up again on the
            // next call.
            Activity act = ActivityUtils.getActivityByContext(context);
            if (act == null) act = ActivityUtils.getTopActivity();
            activityRef = new WeakReference<>(act);
        }
        return activityRef.get();
    }

    protected RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener rewardVideoADListener, String customData) {
        Boolean gdtMute;
        // mutedConfig 0 means no mute preference, so the SDK constructor without a mute flag is
        // used; 1 means sound on, and any other value means muted.
        if (mutedConfig == 0) {
            gdtMute = null;
        } else if (mutedConfig == 1) {
            gdtMute = false;
        } else {
            gdtMute = true;
        }
        RewardVideoAD result;
        if (TextUtils.isEmpty(customData)) {
            if (gdtMute == null) {
                result = new RewardVideoAD(context, posId, rewardVideoADListener);
            } else {
                result = new RewardVideoAD(context, posId, rewardVideoADListener, gdtMute);
            }
        } else {
            if (gdtMute != null) {
                result = new RewardVideoAD(context, posId, rewardVideoADListener, gdtMute, customData);
            } else {
                // When custom data is given but no mute preference is set, the constructor that
                // takes custom data is called with mute set to true.
                result = new RewardVideoAD(context, posId, rewardVideoADListener, true, customData);
            }
        }

        // Every ad gets server-side verification options, whose user id and custom data come from
        // makeRewardCallbackUserid and makeRewardCallbackExtraData.
        result.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build());
        return result;
    }


    public String getGdtAppId() {
        // Assumes the loader's source is a GDTSource; any other source type makes the cast throw.
        return ((GDTSource) (getSource())).getAppId();
    }

    @Override
    protected void loadAfterInit() {
        if (property == RewardBidConstants.PROPERTY_BIDDING) {
            if (bidMode == RewardBidConstants.BID_MODE_S2S) {
                // An empty buyer id token means the bid request cannot be made, so the loader
                // records the failure and moves to the next loader at once.
                String token = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
                if (TextUtils.isEmpty(token)) {
                    loadFailStat(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    return;
                }
                BiddingClient.getInstance().requestBid(getGdtAppId(), positionId, token, ip, new BidCallback() {
                    // Runs on the UI thread: moves on to the next loader, records the code and
                    // message, and sends the loss notice with no price and state code 4.
                    private void postBidFailure(String code, String msg) {
                        HandlerUtils.postToUiThread(() -> {
                            loadNext();
                            loadFailStat(code + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                            reportBid("", 0, 4);
                        });
                    }

                    public void postBidResponse(GDTS2SBiddingBean.Resp response) {
                        HandlerUtils.postToUiThread(() -> {
                            String token1 = response.getToken();
                            List<GDTS2SBiddingBean.SeatBid> seatBidList = response.getSeatbidList();
                            boolean success = true;
                            // Only the first bid of the first seat is used; an empty seat list, an
                            // empty bid list or an exception from onBidSuccess all lead to the
                            // failure path.
                            if (!seatBidList.isEmpty()) {
                                List<GDTS2SBiddingBean.Bid> bidList = seatBidList.get(0).getBidList();
                                if (!bidList.isEmpty()) {
                                    GDTS2SBiddingBean.Bid bid = bidList.get(0);
                                    if (String.valueOf(bid.getPrice()) != null) {
                                        // Bid price divided by 100, so 850 becomes 8.5, passed to
                                        // onBidSuccess with the response token and the bid's win
                                        // and loss notice URLs.
                                        double price = bid.getPrice() / 100D;
                                        try {
                                            onBidSuccess(token1, price, bid.getNurl(), bid.getLurl());
                                        } catch (Exception e) {
                                            success = false;
                                        }
                                    } else {
                                        success = false;
                                    }
                                } else {
                                    success = false;
                                }
                            } else {
                                success = false;
                            }
                            if (!success) {
                                // Default failure code 512 is used when the response carries no
                                // reason; a non-empty reason replaces it, and known reason values
                                // add a matching text to the message.
                                String code = String.valueOf(512);
                                String errorMsg = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (!TextUtils.isEmpty(response.getNbr())) {
                                    code = response.getNbr();
                                    if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                        errorMsg = errorMsg + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                                    } else if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                        errorMsg = errorMsg + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                                    } else if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                        errorMsg = errorMsg + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                                    } else if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                        errorMsg = errorMsg + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                                    } else if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                        errorMsg = errorMsg + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                                    } else if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                        errorMsg = errorMsg + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                                    } else if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                        errorMsg = errorMsg + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                                    } else if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                        errorMsg = errorMsg + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                                    } else if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                        errorMsg = errorMsg + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                                    } else if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                        errorMsg = errorMsg + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                                    }
                                }
                                postBidFailure(code, errorMsg);
                            }

                        });

                    }

                    @Override
                    public void onFail(String errorMessage) {
                        // Transport or request failures are reported with code 510 and the error
                        // message from the callback.
                        postBidFailure(String.valueOf(510), errorMessage);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        postBidResponse((GDTS2SBiddingBean.Resp) result);
                    }
                });
                // Returns here because the bid callbacks continue the load asynchronously.
                return;
            }
        }
        // Clears server bid state left from an earlier attempt so that updateEcpmPrice and
        // onBidSuccess do not pick up a stale token or price on the non-bidding path.
        s2sToken = null;
        s2sBidPrice = null;
        loadWithoutBidding();
    }
}
