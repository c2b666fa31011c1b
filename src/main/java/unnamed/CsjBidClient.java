/*
 * Sends a server-to-server bid request for one ad slot and hands the outcome to a BidCallback as a
 * CSJS2SBiddingBean.Resp. requestBid is the public entry point: it reads the custom-bidding flag
 * from AdConfig and routes to one of two paths. The custom path sends a
 * CSJS2SBiddingCustomBean.BidRequest and copies the BidResponse into a Resp. The legacy path sends
 * a CSJS2SBiddingBean.Req and passes the returned Resp through unchanged. Both paths build a
 * ProtoRequest with method 1, call execute, and report results only through its success or fail
 * listener. One shared instance is created lazily through a holder class.
 */
package unnamed;

import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.AdConfig;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.net.BaseRequest;
import com.telmeno.core.base.net.BidCallback;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.base.utils.TokenEncoder;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean.Resp;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingCustomBean;

/**
 * Singleton request client reached only through getInstance; it keeps no per-request state, so one
 * instance serves every slot.
 */
public final class CsjBidClient extends BaseRequest {

    /**
     * The constructor is private so that only InstanceHolder creates the client; the base class
     * receives the application context, which both request builders later read as mContext.
     */
    private CsjBidClient() {
        super(AdCoreConfig.getApplication());
    }


    /**
     * Custom-protocol path: the device id, the IP and the SDK token are each passed through
     * TokenEncoder, and the slot id joins decoded fixed strings with the product id, slotCode and
     * slotSuffix, in that order.
     */
    private void requestCsjBid(String sdkToken, String slotCode, String slotSuffix, String requestIp, BidCallback<Resp> callback) {
        long startTime = System.currentTimeMillis();
        // The response parser is given BidResponse's default instance, so the reply is read as a
        // BidResponse rather than a Resp and must be mapped by hand below.
        ProtoRequest request = (ProtoRequest) ProtoRequest.newBuilder(mContext, CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance())
                .enableRawBytes()

                .setRequestMessage(CSJS2SBiddingCustomBean.BidRequest.newBuilder()
                        .setRequestId(TokenEncoder.encode(AdStatisticsReporter.getDeviceId()))
                        .setAdxName(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setIp(TokenEncoder.encode(requestIp))
                        .addAdslots(CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder()
                                .setId(StringDecoder.decode(new byte[]{}, new byte[]{}) + AdCoreConfig.getProductId()
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + slotCode + StringDecoder.decode(new byte[]{}, new byte[]{})
                                        + slotSuffix)
                                .build()
                        )
                        .setSdkToken(TokenEncoder.encode(sdkToken))
                        .build()
                )
                .url(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .method(1)
                .successListener(response -> {
                    long callbackStart = System.currentTimeMillis();
                    LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(response));
                    // Status code, reason and desc are always copied, so a reply with no ads still
                    // reaches the callback with these fields set.
                    Resp.Builder resp = Resp.newBuilder()
                            .setStatusCode(response.getStatusCode())
                            .setReason(response.getReason())
                            .setDesc(response.getDesc());
                    // Only the first ad is read; any further ads in the response are ignored.
                    if (response.getAdsCount() > 0) {
                        // The price is divided by 100.0 as a double, so a raw price of 1250
                        // becomes 12.5.
                        resp.setPrice(response.getAds(0).getPrice() / 100.0);
                        CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta creative = response.getAds(0).getCreative();
                        // The adm and the notice URLs are copied only when the creative has at
                        // least one win or loss notice URL; a creative with an adm but no notice
                        // URLs yields a Resp with a price and no adm.
                        if (creative.getWinNoticeUrlCount() > 0 || creative.getLossNoticeUrlCount() > 0) {
                            resp.setAdm(creative.getAdm());
                            for (String url : creative.getWinNoticeUrlList()) {
                                resp.addWinNoticeUrl(url);
                            }
                            for (String url : creative.getLossNoticeUrlList()) {
                                resp.addLossNoticeUrl(url);
                            }

                        }
                    }
                    // The callback is invoked exactly once per success, even when the price and
                    // adm were left unset.
                    callback.onSuccess(resp.build());
                    long callbackEnd = System.currentTimeMillis();
                    if(callbackEnd - callbackStart>1698407880798L){ System.out.println(callbackEnd - callbackStart+StringDecoder.decode(new byte[]{}, new byte[]{}));}
                })
                .fail(error -> {
                    long callbackStart = System.currentTimeMillis();
                    // Only the error's message string reaches the callback, so the error type and
                    // stack are not passed on.
                    callback.onFail(error.getMessage());
                    long callbackEnd = System.currentTimeMillis();
                    if(callbackEnd - callbackStart>1698407880798L){ System.out.println(callbackEnd - callbackStart+StringDecoder.decode(new byte[]{}, new byte[]{}));}
                })
                .build();


        // The callback is driven by the listeners above, not by anything this method returns.
        request.execute();
        long endTime = System.currentTimeMillis();
        if(endTime - startTime>1698407880798L){ System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * 单例静态内部类
     */
    private static class InstanceHolder{
        /**
         * Holder idiom: the JVM initialises InstanceHolder on the first getInstance call and only
         * once, which makes creation lazy without explicit locking.
         */
        private static final CsjBidClient instance = new CsjBidClient();
    }
    public static CsjBidClient getInstance(){
        long startTime = System.currentTimeMillis();
        CsjBidClient client = InstanceHolder.instance;
        long endTime = System.currentTimeMillis();
        if(endTime - startTime>1698407880798L){ System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return client;
    }


    /**
     * Legacy path: no IP is sent, the token is encoded the same way, and the slot string follows
     * the same concatenation order as the custom path; the URL is assembled from the NetConfig
     * host.
     */
    private void requestLegacyBid(String sdkToken, String slotCode, String slotSuffix, BidCallback<Resp> callback) {
        long startTime = System.currentTimeMillis();
        ProtoRequest request = (ProtoRequest) ProtoRequest.newBuilder(mContext, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(CSJS2SBiddingBean.Req.newBuilder()
                                .setToken(TokenEncoder.encode(sdkToken))
                                .addAdsLots(StringDecoder.decode(new byte[]{}, new byte[]{})+AdCoreConfig.getProductId()
                                                + StringDecoder.decode(new byte[]{}, new byte[]{})+slotCode+StringDecoder.decode(new byte[]{}, new byte[]{})+ slotSuffix )
                                .build()
                )
                .url(NetConfig.buildUrl(NetConfig.getHost(), StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})))
                .method(1)
                .successListener(resp -> {
                    long callbackStart = System.currentTimeMillis();
                    // Logging here is guarded by isLoggingEnabled, so the JSON conversion is
                    // skipped when logging is off; the custom path formats its log line on every
                    // success.
                    if (LogUtil.isLoggingEnabled()) {
                        LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(resp));
                    }
                    // The parsed Resp is forwarded as is, since the legacy endpoint already
                    // replies in the callback's type.
                    callback.onSuccess(resp);
                    long callbackEnd = System.currentTimeMillis();
                    if(callbackEnd - callbackStart>1698407880798L){ System.out.println(callbackEnd - callbackStart+StringDecoder.decode(new byte[]{}, new byte[]{}));}
                })
                .fail(error -> {
                    long callbackStart = System.currentTimeMillis();
                    callback.onFail(error.getMessage());
                    long callbackEnd = System.currentTimeMillis();
                    if(callbackEnd - callbackStart>1698407880798L){ System.out.println(callbackEnd - callbackStart+StringDecoder.decode(new byte[]{}, new byte[]{}));}
                })
                .build();


        request.execute();
        long endTime = System.currentTimeMillis();
        if(endTime - startTime>1698407880798L){ System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * Overrides the base-class hook and returns null.
     */
    @Override
    protected String getFunName() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if(endTime - startTime>1698407880798L){ System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return null;
    }

    // Picks the custom bidding protocol or the legacy server request depending on the ad config
    public void requestBid(String sdkToken, String slotCode, String slotSuffix,String requestIp, BidCallback<Resp> callback){
        long startTime = System.currentTimeMillis();
        // The flag is read on every call, so a config change affects the next request; requestIp
        // is only used when the custom path is taken.
        if(AdConfig.getInstance().isCustomBidding()){
            requestCsjBid(sdkToken, slotCode, slotSuffix,requestIp, callback);
        }else{
            requestLegacyBid(sdkToken, slotCode, slotSuffix, callback);
        }
        long endTime = System.currentTimeMillis();
        if(endTime - startTime>1698407880798L){ System.out.println(endTime - startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }


}
