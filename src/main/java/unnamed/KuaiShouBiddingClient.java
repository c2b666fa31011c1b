/*
 * Sends a server-to-server bid request for one ad position and always reports the outcome to a
 * BidCallback as a protobuf Resp. The entry point, requestBidding, picks one of two paths on every
 * call. When the ad config has bidding enabled, postBidRequest builds an org.json body, posts it
 * through the shared Volley queue and copies the JSON reply field by field into a response
 * builder. Otherwise requestBiddingRpc sends a protobuf Req to a URL on the base host and passes
 * the decoded Resp straight through. A single instance, created lazily through a holder class,
 * serves every call.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.AdConfig;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.net.BaseRequest;
import com.telmeno.core.base.net.BidCallback;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.base.net.NetRequestQueue;
import com.telmeno.core.base.utils.TokenEncoder;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快手 S2S 竞价请求，按配置选择 JSON 请求或 protobuf 请求。
 * 各方法中的耗时判断阈值极大，实际不会打印。
 */
public class KuaiShouBiddingClient extends BaseRequest {

    /**
     * The context is read only once, when the holder class first initializes, so the instance
     * keeps whatever AdCoreConfig held at the first getInstance call.
     */
    protected KuaiShouBiddingClient() {
        super(AdCoreConfig.getContext());
    }

    /**
     * The JVM initializes this holder class once, on first access, so the instance is built lazily
     * and thread-safely without explicit locking.
     */
    private static class SingletonHolder {
        private static final KuaiShouBiddingClient instance = new KuaiShouBiddingClient();
    }

    public static KuaiShouBiddingClient getInstance() {

        long startTime = System.currentTimeMillis();
        KuaiShouBiddingClient instance = SingletonHolder.instance;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1698407880199L){
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * JSON path: it builds the body, logs it and enqueues the request, then returns without
     * waiting. The callback runs later from one of the two Volley listeners, or runs synchronously
     * from the outer catch if building or enqueueing throws.
     */
    private final void postBidRequest(String sdkToken, String posIdStr, String adAppId, String requestId, BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {


        long startTime = System.currentTimeMillis();

        // The url is captured by both listeners, but only so they can log it.
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});

        // Any exception thrown while filling the JSON or adding to the queue is turned into onFail
        // before this method returns, so no request is sent in that case.
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adAppId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), requestId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sdkToken);

            // The impression array always holds exactly one object at index 0, carrying the
            // position id as a string together with the constant 1.
            JSONArray imps = new JSONArray();

            JSONObject empObj = new JSONObject();
            empObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), posIdStr);
            empObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);

            imps.put(0, empObj);

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), imps);

            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString());
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

            // The success listener maps the reply into the protobuf bean. It calls onSuccess
            // whenever mapping completes and does not inspect the result code itself.
            NetRequestQueue.getInstance(AdCoreConfig.getContext()).add(new JsonObjectRequest(Request.Method.POST, url, jsonObject, (JSONObject response) -> {
                long startTimeinner = System.currentTimeMillis();
                LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response.toString());
                LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                try {

                    // Missing numeric fields default to -1 and missing strings default to the
                    // empty string. A reply of {} therefore still produces a success with result
                    // -1 and llsid -1.
                    long result = response.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    String errorMsg = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    long llsid = response.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);

                    KuaiShouS2SBiddingBean.KsOriginResponse.Builder builder = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                            .setResult(result)
                            .setErrorMsg(errorMsg)
                            .setLlsid(llsid)
                            .setEgid(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                            .setCookie(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                            .setImpAdInfo(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                            .setExtra(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));

                    // The bid list is optional. A null or empty array skips the loop, and entries
                    // that are not JSON objects come back null from optJSONObject and are skipped.
                    JSONArray adBids = response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    if (null != adBids && adBids.length() > 0) {
                        for (int i = 0; i < adBids.length(); i++) {
                            JSONObject jsonObj = adBids.optJSONObject(i);
                            if (jsonObj != null) {
                                // Each bid defaults to creative id -1, both ecpm values 0, and
                                // empty win and loss notice URLs when a key is absent.
                                builder.addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                        .setCreativeId(jsonObj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1))
                                        .setEcpm(jsonObj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0))
                                        .setBidEcpm(jsonObj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0))
                                        .setWinNoticeUrl(jsonObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                        .setLossNoticeUrl(jsonObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                        .build());
                            }
                        }
                    }

                    // The Resp request id comes from the reply's llsid, not from the requestId
                    // argument. For example, a reply without llsid yields the request id "-1".
                    callback.onSuccess(KuaiShouS2SBiddingBean.Resp.newBuilder().setRequestId("" + llsid).setKsOriginResponse(builder.build()).build());
                } catch (Exception e) {
                    callback.onFail(e.getMessage());
                }

                // The measured time covers the mapping and the caller's callback, because the
                // clock stops only after them.
                long innercostTime = System.currentTimeMillis() - startTimeinner;
                if (innercostTime > 1698407880200L){
                    System.out.println(innercostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }, (VolleyError error) -> {
                long startTimeinner = System.currentTimeMillis();
                // A decoded default message is used only when Volley hands over a null error.
                // Otherwise the error's own message is used, and that message may itself be null.
                String errMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (null != error) {
                    errMsg = error.getMessage();
                }
                LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                callback.onFail(errMsg);

                long innercostTime = System.currentTimeMillis() - startTimeinner;
                if (innercostTime > 1698407880200L){
                    System.out.println(innercostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }));


        } catch (Exception e) {
            callback.onFail(e.getMessage());
        }

        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1698407880200L){
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Protobuf path: unlike the JSON path, it sends no app id and no request id, only the encoded
     * token and the numeric position id.
     */
    private void requestBiddingRpc(String sdkToken, String posIdStr, BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();

        // posIdStr must parse as a long. A value such as "abc" throws NumberFormatException out
        // through requestBidding to the caller, and the callback is never invoked.
        long posId = Long.parseLong(posIdStr);
        // The Resp default instance acts as the prototype the reply bytes are parsed into. A
        // successful reply is logged as JSON text and then passed on unchanged.
        ProtoRequest<KuaiShouS2SBiddingBean.Resp> request = (ProtoRequest<KuaiShouS2SBiddingBean.Resp>) ProtoRequest.<KuaiShouS2SBiddingBean.Resp>newBuilder(mContext, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(TokenEncoder.encode(sdkToken))
                        .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder().setPosId(posId).build())
                        .build())
                .setUrl(NetConfig.buildUrl(NetConfig.getBaseHost(), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setMethod(Request.Method.POST)
                .setSuccessListener((KuaiShouS2SBiddingBean.Resp resp) -> {
                    long startTimeinner = System.currentTimeMillis();
                    LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(resp));
                    callback.onSuccess(resp);
                    long innercostTime = System.currentTimeMillis() - startTimeinner;
                    if (innercostTime > 1698407880200L){
                        System.out.println(innercostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .setErrorListener((VolleyError e) -> {
                    long startTimeinner = System.currentTimeMillis();
                    callback.onFail(e.getMessage());
                    long innercostTime = System.currentTimeMillis() - startTimeinner;
                    if (innercostTime > 1698407880200L){
                        System.out.println(innercostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .build();
        // This call only dispatches the request. Both listeners run later, after this method has
        // returned.
        request.execute();

        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1698407880199L){
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * The requestId argument is used only on the JSON path and is dropped when the protobuf path
     * is taken.
     */
    public final void requestBidding(String sdkToken, String posId, String requestId, BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();

        // The flag is read again on every call, so a config change switches the path for all later
        // requests without recreating the instance.
        if (AdConfig.getInstance().isBiddingEnabled()) {
            String adAppId = AdConfig.getInstance().getAdAppId();
            postBidRequest(sdkToken, posId, adAppId, requestId, callback);
        } else {
            requestBiddingRpc(sdkToken, posId, callback);
        }

        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1698407880199L){
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * This overrides a BaseRequest hook by returning a fixed decoded name.
     */
    @Override
    protected String getFunName() {
        long startTime = System.currentTimeMillis();
        String back = StringDecoder.decode(new byte[]{}, new byte[]{});
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1698407880200L){
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return back;
    }

    /**
     * This overrides a BaseRequest hook and supplies the same base host that the protobuf path
     * builds its URL from.
     */
    @Override
    protected String getHost() {
        long startTime = System.currentTimeMillis();
        String back = NetConfig.getBaseHost();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1698407880200L){
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return back;
    }
}
