/*
 * Loads Kuaishou ads for one position, either directly or through a server-to-server bid. In
 * bidding mode, loadAfterInit builds a KsScene, asks the SDK load manager for a bid token, and
 * sends it through KuaiShouBiddingClient. On a usable first bid it rewrites that bid's ecpm and
 * win URL, stores the re-serialized response in bidResponse and hands it to onBidSuccess;
 * createSceneBuilder then puts bidResponse on every scene it builds afterwards. Bid failures are
 * posted to the UI thread, where the loader moves to the next source, records the failure and
 * sends the loss notice. Win and loss notices are requests to template URLs whose placeholders are
 * replaced with prices and codes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.BaseAdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.net.NetRequestBuilder;
import com.telmeno.core.base.net.BidCallback;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KsBiddingAdLoader  extends BaseAdLoader {

    /**
     * Reason codes matching the literal values 1 and 2 that reportBiddingLoss writes into the loss
     * notice URL.
     */
    private static final int LOSS_REASON_MATCHED_SOURCE = 1;
    private static final int LOSS_REASON_OTHER_SOURCE = 2;

    /**
     * JSON text of the Kuaishou bid response with its first bid's ecpm and win URL rewritten. It
     * is set in handleBidResponse and stays null until a bid succeeds, so scenes built earlier,
     * including the one used for the bid token, carry no bid response.
     */
    protected String bidResponse;

    public KsBiddingAdLoader(final Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener requestListener, AdWorkerParams adWorkerParams, String templateId) {
        super(ctx, adSource, positionConfigItem, requestListener, adWorkerParams, templateId);

    }

    /**
     * Long.parseLong throws NumberFormatException if positionId is not a decimal long. Each call
     * builds a new map holding the reward-callback user id and extra data, so scenes never share
     * that map.
     */
    protected KsScene.Builder createSceneBuilder(){
        long ctm = System.currentTimeMillis();
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> extraData = new HashMap<>();
        extraData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), makeRewardCallbackUserid());
        extraData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(extraData);
        // Attaches the stored bid only when one exists, so the SDK can render the ad that won the
        // server-side bid.
        if(!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        long elapsed = System.currentTimeMillis() - ctm;
        if (elapsed > 1698407880191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return builder;
    }

    /**
     * Returns null when the SDK load manager is not available. loadAfterInit treats a null or
     * empty token as failure 504 and then sends no bid request.
     */
    private String requestBidToken(){
        long ctm = System.currentTimeMillis();
        if (KsAdSDK.getLoadManager() != null) {
            KsScene scene = createSceneBuilder().build();
            String token = KsAdSDK.getLoadManager().getBidRequestToken(scene);
            long elapsed = System.currentTimeMillis() - ctm;
            if (elapsed > 1698407880191L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return token;
        }
        long elapsed = System.currentTimeMillis() - ctm;
        if (elapsed > 1698407880191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * When isTimeOut is set, this returns at once, so a failure that arrives after the timeout
     * neither advances to the next source nor records stats nor sends a loss notice. Otherwise the
     * order is: move to the next source, record code and message joined into one string, then
     * report the loss.
     */
    private void handleLoadFailure(String code, String msg) {
        long ctm = System.currentTimeMillis();
        if (isTimeOut) {
            long elapsed = System.currentTimeMillis() - ctm;
            if (elapsed > 1698407880191L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        loadNext();
        loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
        // Sends a notice only when lossNoticeUrl is non-null, and in that case it reads
        // winningLoader, which must then be set.
        reportBiddingLoss();
        long elapsed = System.currentTimeMillis() - ctm;
        if (elapsed > 1698407880191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Error callback of the win notice request sent by reportBiddingWin; it only logs, and nothing
     * is retried.
     */
    private void onBidRequestError(VolleyError volleyError) {
        long ctm = System.currentTimeMillis();
        LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - ctm;
        if (elapsed > 1698407880191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Success callback of the win notice request; it only logs.
     */
    private void onEcpmReportSuccess(String msg) {
        long ctm = System.currentTimeMillis();
        LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - ctm;
        if (elapsed > 1698407880191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Error callback of the loss notice request sent by reportBiddingLoss; it only logs.
     */
    private void onBidReportError(VolleyError volleyError) {
        long ctm = System.currentTimeMillis();
        LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - ctm;
        if (elapsed > 1698407880191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The bidding client's callbacks are not tied to a thread here, so the failure steps
     * (loadNext, stats, loss notice) are posted to the UI thread. This method returns before they
     * run.
     */
    private void handleFailureOnMainThread(String code, String msg) {
        long ctm = System.currentTimeMillis();
        HandlerUtils.postToUiThread(() -> handleLoadFailure(code, msg));
        long elapsed = System.currentTimeMillis() - ctm;
        if (elapsed > 1698407880191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Success callback of the loss notice request; it only logs.
     */
    private void onBidReportSuccess(String msg) {
        long ctm = System.currentTimeMillis();
        LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - ctm;
        if (elapsed > 1698407880191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs the given work on the calling thread only if the SDK load manager exists. If it does
     * not, the loader skips to the next source and records a failure. Unlike handleLoadFailure,
     * this path neither checks isTimeOut nor sends a loss notice.
     */
    protected void runIfSdkReady(Runnable runnable){
        long ctm = System.currentTimeMillis();
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }else {
            runnable.run();
        }
        long elapsed = System.currentTimeMillis() - ctm;
        if (elapsed > 1698407880191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Copies a placement request id from the map into the statistics bean through toString. A null
     * map or a missing or null entry leaves the bean's current value in place.
     */
    protected void applyPlacementRequestId(Map<String, Object> map) {
        long ctm = System.currentTimeMillis();
        if (map != null) {
            Object placementRequestId = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (placementRequestId != null) {
                mStatisticsAdBean.setPlacementRequestId(placementRequestId.toString());
            }
        }
        long elapsed = System.currentTimeMillis() - ctm;
        if (elapsed > 1698407880191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Sends the loss notice with the winner's price, the loss reason and the winner's name
    @Override
    protected void reportBiddingLoss() {
        // The winning loader's source type is compared with one fixed name: a match gives reason
        // 1, anything else gives reason 2. Only for reason 2 is the winner name chosen among three
        // further names, with a default. With reason 1 the name stays at its initial value.
        long ctm = System.currentTimeMillis();
        if (lossNoticeUrl != null) {
            String sourceType = winningLoader.getSource().getSourceType();
            int who = 0;
            if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                who = 1;
            } else {
                who = 2;
            }
            String token = StringDecoder.decode(new byte[]{}, new byte[]{});
            if (who == 2) {
                if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    token = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    token = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    token = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    token = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
            // Fills in three placeholders in order: the loss price, the reason code and the winner
            // name. String.replace substitutes every occurrence, and a missing placeholder leaves
            // the URL unchanged.
            String trackLoss = lossNoticeUrl
                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(lossNoticePrice))
                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(who))
                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
            LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + lossNoticeUrl);
            LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + trackLoss);
            // Fires the request asynchronously with the application context; its outcome is only
            // logged by the two callbacks.
            NetRequestBuilder.create(AdCoreConfig.getContext())
                    .url(trackLoss)
                    .onSuccess(this::onBidReportSuccess).onError(this::onBidReportError).build().execute();
        }
        long elapsed = System.currentTimeMillis() - ctm;
        if (elapsed > 1698407880191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns true unconditionally, whatever the loading mode.
     */
    @Override
    protected boolean isSupportC2s() {
        long ctm = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - ctm;
        if (elapsed > 1698407880191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * ECPM calculation is claimed only in bidding mode, the mode in which a bid price from the
     * server exists.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long ctm = System.currentTimeMillis();
        boolean biddingMode = isBiddingMode();
        long elapsed = System.currentTimeMillis() - ctm;
        if (elapsed > 1698407880191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingMode;
    }

    @Override
    protected void reportBiddingWin() {
        long ctm = System.currentTimeMillis();
        // Nothing is sent when no win URL was stored.
        if (winNoticeUrl != null) {
            LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpmByProperty());
            // Replaces the first placeholder with the ecpm from getEcpmByProperty and the second
            // with winNoticePrice.
            String trackWin = winNoticeUrl
                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(getEcpmByProperty()))
                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(winNoticePrice));
            LogUtil.debug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + trackWin);
            NetRequestBuilder.create(AdCoreConfig.getContext())
                    .url(trackWin)
                    .onSuccess(this::onEcpmReportSuccess).onError(this::onBidRequestError).build().execute();
        }
        long elapsed = System.currentTimeMillis() - ctm;
        if (elapsed > 1698407880191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Dispatches between the server bidding path and loadWithoutBidding, which subclasses
     * implement for direct loading.
     */
    @Override
    protected void loadAfterInit() {
        long ctm = System.currentTimeMillis();
        if(this.isBiddingMode()){
            String token = requestBidToken();
            // Without a token no bid request can be made, so the load fails with code 504 on the
            // UI thread.
            if(TextUtils.isEmpty(token)){
                handleFailureOnMainThread(String.valueOf(504), StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - ctm;
                if (elapsed > 1698407880191L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            // The token, position id and ip go to the bidding client. The result reaches onSuccess
            // or onFail, and both route failures through handleFailureOnMainThread.
            KuaiShouBiddingClient.getInstance().requestBidding(token, positionId, ip, new BidCallback() {
                @Override
                public void onSuccess(Object result) {
                    long ctm = System.currentTimeMillis();
                    // The result must be a KuaiShouS2SBiddingBean.Resp; any other type throws
                    // ClassCastException here.
                    handleBidResponse((KuaiShouS2SBiddingBean.Resp) result);
                    long elapsed = System.currentTimeMillis() - ctm;
                    if (elapsed > 1698407880191L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                // Accepts only the first bid of a response whose result is 1. It rewrites that
                // bid, serializes the response and reports it, and any other outcome falls through
                // to the shared failure code below.
                public void handleBidResponse(KuaiShouS2SBiddingBean.Resp result) {
                    long ctm = System.currentTimeMillis();
                    KuaiShouS2SBiddingBean.KsOriginResponse originResponse = result.getKsOriginResponse();
                    String code = String.valueOf(originResponse.getResult());
                    String msg = originResponse.getErrorMsg();
                    List<KuaiShouS2SBiddingBean.AdBids> adBidsList = originResponse.getAdBidsList();
                    // A do-while(false) block, so each break jumps straight to the shared failure
                    // handling after the loop.
                    do {
                        // A result other than 1, or an empty bid list, fails with the server's own
                        // result code and error message.
                        if (originResponse.getResult() != 1 || adBidsList.isEmpty()) {
                            break;
                        }
                        KuaiShouS2SBiddingBean.AdBids adBids = adBidsList.get(0);
                        if (!TextUtils.isEmpty(String.valueOf(adBids.getBidEcpm()))) {
                            String winNoticeUrl = adBids.getWinNoticeUrl();
                            long ecpm = adBids.getEcpm();
                            if (!TextUtils.isEmpty(winNoticeUrl)) {
                                // Puts the bid's ecpm into the win URL's price placeholder before
                                // the URL is stored.
                                winNoticeUrl = winNoticeUrl.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(ecpm));
                            }
                            try {
                                // Protobuf messages are immutable, so the response is rebuilt with
                                // bid 0 replaced by a copy whose bidEcpm equals its ecpm and whose
                                // win URL is the rewritten one.
                                KuaiShouS2SBiddingBean.KsOriginResponse modifiedOriginResponse = originResponse.toBuilder().setAdBids(0, originResponse.getAdBids(0).toBuilder().setBidEcpm(ecpm).setWinNoticeUrl(winNoticeUrl).build()).build();
                                // Written to the outer field, so later calls to createSceneBuilder
                                // pass this JSON to the SDK.
                                KsBiddingAdLoader.this.bidResponse = JsonFormat.printToString(modifiedOriginResponse);
                                // The price is the ecpm divided by 100; for example, an ecpm of
                                // 1250 gives 12.5.
                                Double price = adBids.getEcpm() / 100.00;
                                onBidSuccess(bidResponse, price, winNoticeUrl, adBids.getLossNoticeUrl());
                            } catch (Exception e) {
                                code = String.valueOf(512);
                                msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                                break;
                            }
                            long elapsed = System.currentTimeMillis() - ctm;
                            if (elapsed > 1698407880191L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return;
                        }
                    } while (false);
                    // An empty code or message is replaced with 512 or a fixed message before the
                    // failure is posted to the UI thread.
                    code = TextUtils.isEmpty(code) ? String.valueOf(512) : code;
                    msg = TextUtils.isEmpty(msg) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : msg;
                    handleFailureOnMainThread(code, msg);
                    long elapsed = System.currentTimeMillis() - ctm;
                    if (elapsed > 1698407880191L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                // The transport failed without a bid response, so code 510 is posted together with
                // the client's message.
                @Override
                public void onFail(String msg) {
                    long ctm = System.currentTimeMillis();
                    handleFailureOnMainThread(String.valueOf(510), msg);
                    long elapsed = System.currentTimeMillis() - ctm;
                    if (elapsed > 1698407880191L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }else {
            // Not in bidding mode, so the ad loads directly without a token or bid.
            loadWithoutBidding();
        }
        long elapsed = System.currentTimeMillis() - ctm;
        if (elapsed > 1698407880191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Fills the statistics bean from the loaded ad's AdInfo. Any Throwable from
     * getAdvertisersInformation or the cast is logged and leaves the bean's fields unset. When an
     * app name exists, the app name, developer and package are recorded; otherwise the product
     * name is used as the app name. The description is copied whenever adBaseInfo exists.
     */
    @Override
    protected void setAdvertisersEvent() {
        long ctm = System.currentTimeMillis();
        AdInfo adInfo = null;
        try {
            adInfo = (AdInfo) getAdvertisersInformation();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtil.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (adInfo != null && adInfo.adBaseInfo != null) {
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            }
            mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
        long elapsed = System.currentTimeMillis() - ctm;
        if (elapsed > 1698407880191L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


}
