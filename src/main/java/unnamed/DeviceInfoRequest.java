/*
 * Builds a bid request that describes one impression, the host app and the device, serializes it
 * to JSON and posts it to a URL derived from the network config base. The caller's BidCallback
 * then receives either the parsed BidResponse or the error message. One lazily created instance,
 * reached through getInstance, is bound to the AdCoreConfig context read when it is first created.
 * sendDeviceInfo fills the Imp, App and Device parts in turn and maps the SIM operator and network
 * type to numeric codes. It attaches each device identifier both raw and as an MD5 digest. The
 * result arrives asynchronously through the callback, and the method itself returns nothing.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.net.BaseRequest;
import com.telmeno.core.base.net.BidCallback;
import com.telmeno.core.base.net.JsonApiRequest;
import com.telmeno.core.base.net.NetConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoRequest extends BaseRequest {
    /**
     * Reading Holder.INSTANCE triggers Holder's class initialization on first use, which the JVM
     * performs once and thread-safely, so every call returns the same object.
     */
    public static DeviceInfoRequest getInstance() {
        long startTime = System.currentTimeMillis();
        DeviceInfoRequest instance = DeviceInfoRequest.Holder.INSTANCE;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880282L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return instance;
    }

    /**
     * Returns null, so this request supplies no function name of its own.
     */
    @Override
    protected String getFunName() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880282L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return null;
    }

    /**
     * Each field comes from the arguments or from live device state at call time, so two calls can
     * send different data. If the serialized request cannot be re-read as a JSONObject, nothing is
     * sent and neither callback method is invoked.
     */
    public final void sendDeviceInfo(String appId, String placementId, String sdkToken, BidCallback<BidResponse> callback) {
        long startTime = System.currentTimeMillis();
        BidRequest bidRequest = new BidRequest();
        BidRequest.Imp imp = new BidRequest.Imp();
        imp.placementId = placementId;
        imp.displayManager = StringDecoder.decode(new byte[]{}, new byte[]{});
        imp.displayManagerVersion = StringDecoder.decode(new byte[]{}, new byte[]{});
        imp.bidFloorCurrency = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The request always carries exactly one impression, the one built just above.
        List<BidRequest.Imp> impressions = new ArrayList<>();
        impressions.add(imp);
        bidRequest.impressions = impressions;
        BidRequest.App app = new BidRequest.App();
        app.appId = appId;
        app.version = AppUtils.getAppVersionName();
        app.bundle = AppUtils.getAppPackageName();
        // Orientation here and deviceType below are fixed at 1 rather than read from the device.
        app.orientation = 1;
        app.name = AppUtils.getAppName();
        bidRequest.app = app;
        BidRequest.Device device = new BidRequest.Device();
        device.userAgent = DeviceInfo.getUserAgent();
        device.deviceType = 1;
        device.brand = Build.BRAND;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode(new byte[]{}, new byte[]{});
        device.osv = Build.VERSION.RELEASE;
        // Height is the full screen height, while width is the app screen width, which can differ
        // from the full width; screenHeight and screenWidth further down use full-screen values
        // for both.
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        device.language = StringDecoder.decode(new byte[]{}, new byte[]{});
        String operator = PhoneUtils.getSimOperatorByMnc();
        short operatorIndex;
        // A switch on hashCode narrows the choice and equals confirms it; a string whose hash
        // matches a case but whose text differs fails every later equals too and ends at -1.
        switch (operator.hashCode()) {
            case 618558396:
                if (operator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    operatorIndex = 2;
                    break;
                }
            case 618596989:
                if (operator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    operatorIndex = 0;
                    break;
                }
            case 618663094:
                if (operator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    operatorIndex = 1;
                    break;
                }
            default:
                operatorIndex = -1;
        }

        // Index -1 matches no case, so mccmnc keeps its default value when the operator is
        // unrecognized.
        switch (operatorIndex) {
            case 0:
                device.mccmnc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 1:
                device.mccmnc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 2:
                device.mccmnc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
        }

        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // Ethernet maps to 101, Wi-Fi to 100, and 2G, 3G and 4G to 2, 3 and 4; any other network
        // type gets 0.
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 101;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 100;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 3;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 4;
        } else {
            device.connectionType = 0;
        }

        // Each identifier is sent twice, raw and passed through Md5Utils.stringMd5, so both fields
        // change together if the source changes.
        device.imei = DeviceInfo.getImei(AdCoreConfig.getContext());
        device.imeiMd5 = Md5Utils.stringMd5(device.imei);
        device.oaid = AdCoreConfig.getOaidHelper().getOaid();
        device.oaidMd5 = Md5Utils.stringMd5(device.oaid);
        device.dpid = DeviceInfo.getDeviceUniqueId(AdCoreConfig.getContext());
        device.dpidMd5 = Md5Utils.stringMd5(device.dpid);
        // Both values are full-screen dimensions, unlike the width field set earlier from the app
        // screen.
        device.screenHeight = ScreenUtils.getScreenHeight();
        device.screenWidth = ScreenUtils.getScreenWidth();
        bidRequest.device = device;
        bidRequest.sdkToken = sdkToken;
        String url = NetConfig.buildUrl(NetConfig.baseUrl(), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            // fastjson serializes the bean, and org.json re-parses the text because the request
            // builder takes a JSONObject body.
            JSONObject body = new JSONObject(JSON.toJSONString(bidRequest));
            ((JsonApiRequest) JsonApiRequest.newBuilder(this.mContext).url(url)
                    .body(body).retries(1).onSuccess(response -> {
                long callbackStart = System.currentTimeMillis();
                // The raw response is turned back into text and parsed into BidResponse with
                // fastjson.
                callback.onSuccess(JSON.parseObject(response.toString(), BidResponse.class));
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1698407880282L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }).onError(error -> {
                long callbackStart = System.currentTimeMillis();
                // Only the error's message string reaches the caller, not the error object.
                callback.onFail(error.getMessage());
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1698407880282L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }).build()).send();
        } catch (JSONException e) {
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880282L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Private, so only Holder creates the instance; the context is read from AdCoreConfig once, at
     * that moment.
     */
    private DeviceInfoRequest() {
        super(AdCoreConfig.getContext());
    }

    private static class Holder {
        private static final DeviceInfoRequest INSTANCE = new DeviceInfoRequest();
    }
}
