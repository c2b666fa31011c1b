/*
 * Loads a Sigmob ad either through a server-side bid or directly, and reports the bid outcome back
 * through notice URLs. loadAfterInit checks isBiddingMode. In bidding mode it sends the app id,
 * position id and a WindAds SDK token through DeviceInfoRequest, and the callback hops to the UI
 * thread to either accept the first bid's price via onBidSuccess or move on with loadNext and a
 * loss report. reportBiddingWin and reportBiddingLoss fill tokens in the inherited winNoticeUrl
 * and lossNoticeUrl, including an app key encrypted with the price, then send the request with
 * NetRequestBuilder and only log the reply.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoadListener;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.BaseBiddingAdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.net.BidCallback;
import com.telmeno.core.base.net.NetRequestBuilder;
import com.telmeno.core.sigmobcore.SigmobSource;
import com.sigmob.windad.WindAds;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reads and writes state inherited from BaseBiddingAdLoader (isTimeOut, winningLoader,
 * winNoticeUrl, lossNoticeUrl, lossNoticePrice, positionId), and that state decides each branch
 * below.
 */
public abstract class SigmobBiddingAdLoader extends BaseBiddingAdLoader {

    /**
     * Token searched for in both notice URLs and replaced with the encrypted app key; its text
     * comes from StringDecoder when the class loads.
     */
    private static final String appKeyPlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Token in the loss URL that is replaced with fillType (2 or 2000); the win URL never replaces
     * it.
     */
    private static final String biddingModePlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Token in the loss URL that is replaced with the winner's numeric source code; it is also
     * concatenated into a debug line.
     */
    private static final String sourceCodePlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});

    public SigmobBiddingAdLoader(Context context,
                                 AdSource source,
                                 PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener listener,
                                 AdWorkerParams adWorkerParams,
                                 String sceneAdId) {
        super(context, source, positionConfigItem, listener, adWorkerParams, sceneAdId);
    }

    /**
     * Reads the token synchronously from the WindAds shared instance. loadAfterInit evaluates it
     * as an argument, so it runs before the bid request is sent, and the value is passed on
     * unchanged.
     */
    private String fetchSdkToken() {
        long startTime = System.currentTimeMillis();
        String sdkToken = WindAds.sharedAds().getSDKToken();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880278L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sdkToken;
    }

    /**
     * Error callback for the win notice request; it only writes a debug line, so a failed notice
     * never changes the ad load.
     */
    private void logVolleyError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880278L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Success callback for the win notice request; it only writes a debug line.
     */
    private void logEcpmResponse(String ecpm) {
        long startTime = System.currentTimeMillis();
        LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880278L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Error callback for the loss notice request; it logs under AD_LOG_TAG with a suffix and goes
     * no further.
     */
    private void logBidError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880278L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Success callback for the loss notice request; it only logs.
     */
    private void logBidResponse(String bid) {
        long startTime = System.currentTimeMillis();
        LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880278L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Does nothing unless a loss URL is set and the loader is bidding. It is also called from
     * handleBidResult when the own bid fails, so it may run without any winner known.
     */
    @Override
    protected void reportBiddingLoss() {
        long startTime = System.currentTimeMillis();
        if (lossNoticeUrl != null && isBiddingMode()) {
            LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // With a parent group, the value is true if the group has completed or this loader
            // timed out. Without a parent it simply equals isTimeOut; e.g. no parent and isTimeOut
            // false gives false, so fillType is 2.
            boolean timeOut = true;
            AdLoadListener parent = getParentAdLoaderStratifyGroup();
            if (parent != null) {
                timeOut = parent.isCompleted() || isTimeOut;
            } else if (!isTimeOut) {
                timeOut = false;
            }
            int fillType = timeOut ? 2000 : 2;
            // code of the winning loader's source type
            int sourceCode = 10001;
            // Without a winning loader sourceCode keeps 10001.
            if (winningLoader != null) {
                String sourceType = winningLoader.getSource().getSourceType();
                // 65535 marks "no match yet"; any type that none of the cases confirm keeps it and
                // ends in the default branch.
                char c = 65535;
                // The hash only picks a candidate and equals confirms it, so a different string
                // with the same hash stays unmatched. For example, a type hashing to 70423 that
                // equals its decoded string sets c to 1.
                switch (sourceType.hashCode()) {
                    case 67034:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            c = 0;
                            break;
                        }
                        break;
                    case 70423:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            c = 1;
                            break;
                        }
                        break;
                    case 93498907:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            c = 2;
                            break;
                        }
                        break;
                    case 1202078029:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            c = 3;
                            break;
                        }
                        break;
                    case -1818601297:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            c = 5;
                            break;
                        }
                        break;
                    case -660666483:
                        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            c = 4;
                            break;
                        }
                        break;
                    default:
                        break;
                }
                // Turns the match index into the reported code: 0→2, 1→3, 2→5, 3→4, 4→6, 5→1,
                // otherwise 10001. Continuing the example, c = 1 reports sourceCode 3.
                switch (c) {
                    case 0:
                        sourceCode = 2;
                        break;
                    case 1:
                        sourceCode = 3;
                        break;
                    case 2:
                        sourceCode = 5;
                        break;
                    case 3:
                        sourceCode = 4;
                        break;
                    case 4:
                        sourceCode = 6;
                        break;
                    case 5:
                        sourceCode = 1;
                        break;
                    default:
                        sourceCode = 10001;
                        break;
                }
            }
            LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId, StringDecoder.decode(new byte[]{}, new byte[]{}) + fillType + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceCodePlaceholder + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceCode);
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + lossNoticePrice);
            // Requires getSource() to be a SigmobSource; any other source type throws
            // ClassCastException here.
            String bidAppKey = ((SigmobSource) getSource()).getSigmobAppKey();
            // Passes the app key and lossNoticePrice to AesCipherUtils.encrypt; the result is what
            // replaces the app key token.
            bidAppKey = AesCipherUtils.encrypt(bidAppKey, String.valueOf(lossNoticePrice));
            // fill the placeholders of the notice url
            lossNoticeUrl = lossNoticeUrl.replace(appKeyPlaceholder, bidAppKey)
                    .replace(biddingModePlaceholder, String.valueOf(fillType))
                    .replace(sourceCodePlaceholder, String.valueOf(sourceCode));
            LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + lossNoticeUrl);
            // The field now holds the filled URL, so a later call finds no tokens left and sends
            // it as is. Replies are only logged and do not reach the loader.
            NetRequestBuilder.create(AdCoreConfig.getApplication()).url(lossNoticeUrl)
                        .onSuccess(jsonObject -> logBidResponse(jsonObject))
                        .onError(error -> logBidError(error))
                        .build().execute();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880278L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * ECPM is calculated only in bidding mode, the same flag that gates both notices.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        boolean biddingMode = isBiddingMode();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880278L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingMode;
    }

    /**
     * Does nothing unless a win URL is set and the loader is bidding; unlike the loss notice, only
     * the app key token is filled.
     */
    @Override
    protected void reportBiddingWin() {
        long startTime = System.currentTimeMillis();
        if (winNoticeUrl != null && isBiddingMode()) {
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Scales the ECPM by 100 and formats it with BigDecimal.valueOf, which keeps the
            // double's text form; e.g. 12.5 becomes "1250.0".
            String price = BigDecimal.valueOf((getEcpmByProperty() * 100.0)).toString();
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
            String bidAppKey = ((SigmobSource) getSource()).getSigmobAppKey();
            // The price string feeds the encryption, so win and loss notices can carry different
            // ciphertexts for the same app key.
            bidAppKey = AesCipherUtils.encrypt(bidAppKey, price);
            winNoticeUrl = winNoticeUrl.replace(appKeyPlaceholder, bidAppKey);
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + winNoticeUrl);
            // Fire-and-forget: the outcome is only logged by logEcpmResponse or logVolleyError.
            NetRequestBuilder.create(AdCoreConfig.getApplication()).url(winNoticeUrl)
                    .onSuccess(jsonObject -> logEcpmResponse(jsonObject))
                    .onError(error -> logVolleyError(error))
                    .build().execute();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880278L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Bidding loaders ask the bid server first and wait for its callback; otherwise the ad is
     * loaded at once with loadWithoutBidding.
     */
    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        if (isBiddingMode()) {
            // Casts getSource() to SigmobSource for the app id; the SDK token is fetched right
            // away, before the request.
            DeviceInfoRequest.getInstance().sendDeviceInfo(((SigmobSource) getSource()).getAppId(), positionId, fetchSdkToken(), new BidCallback() {
                // Assumes the payload is a BidResponse; any other type throws ClassCastException
                // from the cast.
                @Override
                public void onSuccess(Object o) {
                    long startTime = System.currentTimeMillis();
                    dispatchBidResponse((BidResponse) o);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880277L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                // Transport failures use the fixed code "504" plus the given message and go
                // through the same UI-thread failure path.
                @Override
                public void onFail(String s) {
                    long startTime = System.currentTimeMillis();
                    postHandleBidResult(String.valueOf(504), s);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880277L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                // Moves parsing to the UI thread, so onBidSuccess and the loader state it touches
                // are used from that thread.
                public void dispatchBidResponse(BidResponse bidResponse) {
                    long startTime = System.currentTimeMillis();
                    HandlerUtils.postToUiThread(() -> parseBidResponse(bidResponse));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880277L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                // Takes only the first bid of the first seat; any further seats or bids are
                // ignored.
                private void parseBidResponse(BidResponse bidResponse) {
                    long startTime = System.currentTimeMillis();
                    // If the load timed out while the request was in flight, the late reply is
                    // dropped: no bid, no failure stat and no loss notice.
                    if (isTimeOut) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880277L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }
                    String requestId = bidResponse.requestId;
                    List<BidResponse.Seat> seats = bidResponse.seats;
                    // Null or empty seats, null or empty bids, or an empty price all skip to the
                    // failure path.
                    if (seats != null && !seats.isEmpty()) {
                        List<BidResponse.Seat.Bid> bids = seats.get(0).bids;
                        if (bids != null && !bids.isEmpty()) {
                            BidResponse.Seat.Bid bid = bids.get(0);
                            String price = bid.price;
                            if (!TextUtils.isEmpty(price)) {
                                // A price such as "abc" throws NumberFormatException. An exception
                                // thrown by onBidSuccess is also caught, so both cases fall to the
                                // failure report.
                                try {
                                    Double ecpm = Double.parseDouble(price);
                                    onBidSuccess(requestId, ecpm, bid.adId, bid.adType);
                                    long elapsed = System.currentTimeMillis() - startTime;
                                    if (elapsed > 1698407880277L) {
                                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                    return;
                                } catch (Exception e) {
                                    // falls through to the failure path
                                }
                            }
                        }
                    }
                    // The failure code is bidResponse.message; if it is null, string concatenation
                    // later turns it into "null".
                    postHandleBidResult(bidResponse.message, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880278L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                // Posts to the UI thread even when the caller is already there, so failure
                // handling always runs in a later message.
                private void postHandleBidResult(String code, String msg) {
                    long startTime = System.currentTimeMillis();
                    HandlerUtils.postToUiThread(() -> handleBidResult(code, msg));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880277L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void handleBidResult(String code, String msg) {
                    long startTime = System.currentTimeMillis();
                    // A failure that arrives after the timeout is ignored like a late success, so
                    // the timeout path alone reports the outcome.
                    if (isTimeOut) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880277L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }
                    // Moves on to the next loader first, then records the failure with code and
                    // message joined, then sends the loss notice, which still runs only if
                    // lossNoticeUrl is set.
                    loadNext();
                    loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    reportBiddingLoss();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880277L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        } else {
            // The non-bidding path skips the bid request, the SDK token and every callback above.
            loadWithoutBidding();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880278L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
