/*
 * Sends a server-to-server ad bid request for a single video impression and hands the parsed
 * answer to a BidCallback as a GDTS2SBiddingBean.Resp. requestBid is the entry point, and an
 * AdConfig flag picks one of two paths. sendBidRequest serializes a BidRequest2 object to JSON and
 * posts it through the queue from NetRequestQueue. requestBidViaSdk builds the protobuf Req
 * directly and submits it as a ProtoRequest. Both paths describe the same app, impression and
 * device, read from Android build fields, screen size, network type and AdCoreConfig's context and
 * device parameters. The class is a lazily created singleton whose constructor hands
 * AdCoreConfig's context to BaseRequest, so that context has to be available before the first
 * getInstance call.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.AdConfig;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.net.BaseRequest;
import com.telmeno.core.base.net.BidCallback;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.base.net.NetRequestQueue;
import com.telmeno.core.base.utils.TokenEncoder;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Declares no fields of its own, so each bid call keeps its request data in locals and in the
 * listeners that capture them.
 */
public final class BiddingClient extends BaseRequest {



    /**
     * Builds the JSON variant: it fills a BidRequest2, converts it to an org.json JSONObject and
     * posts it. The callback is reached from one of three places: the response listener (success
     * or parse failure), the error listener, or the outer catch when building or queueing the
     * request throws.
     */
    private void sendBidRequest(String appId, String tagId, String buyerId, String ip, BidCallback<GDTS2SBiddingBean.Resp> callBack){
        long startTime = System.currentTimeMillis();
        BidRequest2 bidRequest = new BidRequest2();
        // The request id and the impression id below both come from getDeviceId, so the two carry
        // the same value.
        bidRequest.requestId =  AdStatisticsReporter.getDeviceId();

        BidRequest2.Impression impression = new BidRequest2.Impression();
        impression.impressionId =  AdStatisticsReporter.getDeviceId();
        impression.bidFloorCurrency = StringDecoder.decode(new byte[]{},new byte[]{});
        BidRequest2.Impression.Video video = new BidRequest2.Impression.Video();
        // The video slot is sized to the app's usable screen area. The device block takes its
        // height from the full screen instead, and those device sizes later stand in for any bid
        // that omits its own height or width.
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        impression.video = video;
        impression.tagId= tagId;
        List<BidRequest2.Impression> impressions = new ArrayList<>();
        impressions.add(impression);
        bidRequest.impressions =  impressions;

        BidRequest2.App item = new BidRequest2.App();
        item.appId = appId;
        item.bundle = AppUtils.getAppPackageName();
        item.name = AppUtils.getAppName();
        bidRequest.app =   item;

        BidRequest2.Device device = new BidRequest2.Device();
        device.userAgent = DeviceInfo.getUserAgent();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        // Maps Blankj network types onto OpenRTB connection-type codes: Ethernet 1, Wi-Fi 2, 2G 4,
        // 3G 5, 4G 6. Any other type, such as 5G, unknown or no network, falls through to 0, and
        // code 3 is never produced. requestBidViaSdk repeats this table, so a change here should
        // be mirrored there.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 6;
        } else {
            device.connectionType = 0;
        }

        // The advertising id field is filled with the value from DeviceInfo.getImei, and didMd5 is
        // the MD5 of that same string, so the two always change together.
        device.ifa = DeviceInfo.getImei( AdCoreConfig.getContext());
        device.didMd5 = Md5Utils.stringMd5(device.ifa);
        device.ip = ip;
        BidRequest2.Device.Geo geo = new BidRequest2.Device.Geo();
        geo.country = StringDecoder.decode(new byte[]{},new byte[]{});
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode(new byte[]{},new byte[]{});
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceType = StringDecoder.decode(new byte[]{},new byte[]{});
        device.language = StringDecoder.decode(new byte[]{},new byte[]{});

        // OAID and Android ID travel in the device extension object rather than in the main device
        // fields.
        BidRequest2.Device.DeviceExt deviceExt = new BidRequest2.Device.DeviceExt();
        deviceExt.oaid =  AdCoreConfig.getDeviceParams().getOaid();
        deviceExt.androidId = NetConfig.getAndroidId( AdCoreConfig.getContext());
        device.deviceExt =  deviceExt;
        bidRequest.device =  device;
        BidRequest2.BidExt ext = new BidRequest2.BidExt();
        ext.buyerId= buyerId;
        bidRequest.extension =  ext;


        // The endpoint is a fixed decoded string, unlike the protobuf path, which builds its URL
        // from NetConfig's host.
        String requestUrl = StringDecoder.decode(new byte[]{},new byte[]{});
        JSONObject object = null;

        try {
            // fastjson serializes the object to text, which is re-parsed into an org.json
            // JSONObject because Volley's JsonObjectRequest takes that type. The JSON keys are
            // whatever fastjson produces for BidRequest2's fields. A JSONException here jumps to
            // the outer catch and fails the callback before anything is sent.
            object = new JSONObject(JSON.toJSONString(bidRequest));
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));

            LogUtil.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + requestUrl);
            LogUtil.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + object.toString());
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));

            // Method 1 is Volley's POST, with the JSON object as the body. The listeners capture
            // requestUrl for logging and bidRequest, whose device size is read again while the
            // response is parsed.
            NetRequestQueue.getRequestQueue( AdCoreConfig.getContext()).add(new JsonObjectRequest(1, requestUrl, object, response -> {
                long responseStartTime = System.currentTimeMillis();

                LogUtil.verboseLong(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
                LogUtil.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + requestUrl);
                LogUtil.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + response.toString());
                LogUtil.verboseLong(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
                try {
                    // Each top-level response field is read with optString and an empty-string
                    // default, so a missing key yields an empty field rather than an error.
                    GDTS2SBiddingBean.Resp.Builder resultBuild = GDTS2SBiddingBean.Resp.newBuilder()
                            .setId(response.optString(StringDecoder.decode(new byte[]{},new byte[]{}), ""))
                            .setBidid(response.optString(StringDecoder.decode(new byte[]{},new byte[]{}), ""))
                            .setCur(response.optString(StringDecoder.decode(new byte[]{},new byte[]{}), ""))
                            .setToken(response.optString(StringDecoder.decode(new byte[]{},new byte[]{}), ""))
                            .setNbr(response.optString(StringDecoder.decode(new byte[]{},new byte[]{}), ""));


                    // When the seat array is absent or empty, the response still counts as a
                    // success, just with no seat bids. Entries that are not JSON objects are
                    // skipped by the null check below.
                    JSONArray seatArray = response.optJSONArray(StringDecoder.decode(new byte[]{},new byte[]{}));
                    if (seatArray != null && seatArray.length() > 0) {
                        for (int i = 0; i < seatArray.length(); i++) {
                            JSONObject seatObj = seatArray.optJSONObject(i);
                            if (seatObj != null) {
                                GDTS2SBiddingBean.SeatBid.Builder seat = GDTS2SBiddingBean.SeatBid.newBuilder()
                                        .setSeat(seatObj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), ""));
                                // A missing or empty bid array is not an error; the seat is still
                                // added, so the result can hold seats with zero bids.
                                JSONArray bidArray = seatObj.optJSONArray(StringDecoder.decode(new byte[]{},new byte[]{}));
                                if (bidArray != null && bidArray.length() > 0) {
                                    for (int j = 0; j < bidArray.length(); j++) {
                                        JSONObject bidObj = bidArray.optJSONObject(j);
                                        if (bidObj != null) {
                                            // Price is parsed with Double.parseDouble from the
                                            // string value, falling back to a decoded default when
                                            // the key is missing. A non-numeric price throws
                                            // NumberFormatException, which the catch below turns
                                            // into onFail, dropping the whole response including
                                            // seats already parsed. Height and width fall back to
                                            // the request's device size: for example, a bid
                                            // without h on a device whose full screen height is
                                            // 2340 gets 2340.
                                            GDTS2SBiddingBean.Bid.Builder bid = GDTS2SBiddingBean.Bid.newBuilder()
                                                    .setPrice(Double.parseDouble(bidObj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}))))
                                                    .setLurl(bidObj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), ""))
                                                    .setNurl(bidObj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), ""))
                                                    .setId(bidObj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), ""))
                                                    .setImpid(bidObj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), ""))
                                                    .setCid(bidObj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), ""))
                                                    .setCrid(bidObj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), ""))
                                                    .setBundle(bidObj.optString(StringDecoder.decode(new byte[]{},new byte[]{}), ""))
                                                    .setH(bidObj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), bidRequest.device.height))
                                                    .setW(bidObj.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), bidRequest.device.width));
                                            seat.addBid(bid.build());
                                        }
                                    }
                                }
                                resultBuild.addSeatbid(seat.build());
                            }
                        }
                    }

                    // onSuccess gets the fully assembled Resp only after every seat and bid parsed
                    // without throwing.
                    callBack.onSuccess(resultBuild.build());
                } catch (Exception e) {
                    // Any exception while building the result, such as a bad price, is reported
                    // with only its message, which may be null.
                    callBack.onFail(e.getMessage());
                }
                long responseElapsed = System.currentTimeMillis() - responseStartTime;
                if(responseElapsed >1698407880228L){
                    System.out.println(responseElapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }, error -> {
                // errMsg starts as a decoded default and is replaced by the VolleyError message
                // when an error object is present. That message can itself be null and is passed
                // to onFail as it is.
                long errorStartTime = System.currentTimeMillis();
                String errMsg = StringDecoder.decode(new byte[]{},new byte[]{});
                if (error != null) {
                    errMsg = error.getMessage();
                }
                LogUtil.verboseLong(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
                LogUtil.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + requestUrl);
                LogUtil.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + errMsg);
                LogUtil.verboseLong(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
                callBack.onFail(errMsg);
                long errorElapsed = System.currentTimeMillis() - errorStartTime;
                if(errorElapsed >1698407880228L){
                    System.out.println(errorElapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }));
        } catch (Exception e) {
            // Reached when building the JSON or adding the request throws. In that case onFail
            // runs synchronously, before requestBid returns.
            callBack.onFail(e.getMessage());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed >1698407880228L){
            System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }


    /**
     * Holder is initialised on the first call, and JVM class initialisation guarantees the
     * instance is created once even with concurrent callers.
     */
    public static BiddingClient getInstance(){
        long startTime = System.currentTimeMillis();
        BiddingClient instance = Holder.INSTANCE;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed >1698407880228L){
            System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return instance;
    }

    /**
     * Holds the single instance so that it is built lazily, on first access to Holder rather than
     * when BiddingClient loads.
     */
    private static class Holder{
        private static final BiddingClient INSTANCE = new BiddingClient();
    }

    @Override
    protected String getFunName() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed >1698407880228L){
            System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return null;
    }

    /**
     * ip is used only by the JSON path; the protobuf path ignores it. The callback may run
     * synchronously within this call when the JSON body cannot be built, or later from the request
     * listeners.
     */
    public void requestBid(String appId, String tagId, String buyerId, String ip, BidCallback<GDTS2SBiddingBean.Resp> callBack){
        long startTime = System.currentTimeMillis();
        // JSON request over HTTP when enabled, protobuf request otherwise
        if(AdConfig.getInstance().isJsonBiddingEnabled()){

            sendBidRequest(appId,  tagId,  buyerId,  ip,  callBack);
        }else{
            requestBidViaSdk( appId,  tagId,  buyerId,  callBack);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed >1698407880228L){
            System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Private so that instances come only from Holder. BaseRequest receives AdCoreConfig's
     * context, and requestBidViaSdk hands the inherited mContext to ProtoRequest.
     */
    private BiddingClient(){
        super( AdCoreConfig.getContext());
    }

    /**
     * Builds the protobuf variant with the same app, impression and device data as sendBidRequest.
     * Most string values (ids, bundle, name, user agent, advertising id, make, model, OS version,
     * OAID, Android ID) go through TokenEncoder.encode, while currency, OS, device type, language
     * and country stay as decoded strings. It sets no IP, no MD5 device id and no request or
     * impression id. ProtoRequest gets Resp's default instance as the response prototype, so the
     * success listener receives an already parsed Resp, logs it as JSON via JsonFormat, then calls
     * onSuccess. The URL joins NetConfig's host with two decoded strings.
     */
    private void requestBidViaSdk(String appId, String tagId, String buyerId, BidCallback<GDTS2SBiddingBean.Resp> callBack) {
        long startTime = System.currentTimeMillis();

        // Same connection-type table as in sendBidRequest, held in a local int because it feeds
        // the Device builder directly.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        int connectionType = 0;
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            connectionType = 6;
        } else {
            connectionType = 0;
        }

        // Build Ext
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder().setBuyerId(TokenEncoder.encode(buyerId)).build();

        // Build App
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(TokenEncoder.encode(appId))
                .setBundle(TokenEncoder.encode(AppUtils.getAppPackageName()))
                .setName(TokenEncoder.encode(AppUtils.getAppName()))
                .build();

        // Build Imp
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringDecoder.decode(new byte[]{},new byte[]{}))
                .setTagid(TokenEncoder.encode(tagId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build())
                .build();

        // Build Device
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(TokenEncoder.encode(DeviceInfo.getUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(connectionType)
                .setIfa(TokenEncoder.encode(DeviceInfo.getImei( AdCoreConfig.getContext())))
                .setMake(TokenEncoder.encode(Build.MANUFACTURER))
                .setModel(TokenEncoder.encode(Build.MODEL))
                .setOsv(TokenEncoder.encode(Build.VERSION.RELEASE))
                .setOs(StringDecoder.decode(new byte[]{},new byte[]{}))
                .setDevicetype(StringDecoder.decode(new byte[]{},new byte[]{}))
                .setLanguage(StringDecoder.decode(new byte[]{},new byte[]{}))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder()
                        .setCountry(StringDecoder.decode(new byte[]{},new byte[]{}))
                        .build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(TokenEncoder.encode( AdCoreConfig.getDeviceParams().getOaid()))
                        .setAndroidId(TokenEncoder.encode(NetConfig.getAndroidId( AdCoreConfig.getContext())))
                        .build())
                .build();


        // Create the request
        ProtoRequest request = (ProtoRequest) ProtoRequest
                .newBuilder(mContext, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(GDTS2SBiddingBean.Req.newBuilder()
                        .setExt(ext)
                        .setApp(app)
                        .addImp(imp)
                        .setDevice(device)
                        .build())
                .setUrl(NetConfig.buildUrl(NetConfig.getHost(), StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{})))
                .setMethod(1)
                .setSuccessListener(resp -> {long successStartTime = System.currentTimeMillis();LogUtil.info(StringDecoder.decode(new byte[]{},new byte[]{}),StringDecoder.decode(new byte[]{},new byte[]{})+ JsonFormat.printToString((GDTS2SBiddingBean.Resp) resp));callBack.onSuccess((GDTS2SBiddingBean.Resp) resp);long successElapsed = System.currentTimeMillis() - successStartTime;if(successElapsed >1698407880228L){System.out.println(successElapsed+StringDecoder.decode(new byte[]{},new byte[]{}));}
        })
                .setErrorListener(e -> {long errorStartTime = System.currentTimeMillis();callBack.onFail(e.getMessage());long errorElapsed = System.currentTimeMillis() - errorStartTime;if(errorElapsed >1698407880228L){System.out.println(errorElapsed+StringDecoder.decode(new byte[]{},new byte[]{}));}
        })
                .build();

        // Submit the request
        request.submit();

        // Performance monitoring
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1698407880228L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
