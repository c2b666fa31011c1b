/*
 * Connects the app's payment flow to the WeChat OpenSDK. startWxPay builds a PayReq from
 * PayRequestInfo and sends it, and parseWxResult turns a BaseResp into a (code, message) pair.
 * postPayEvent broadcasts such a result as a PayResultEvent on the default EventBus. When sending
 * fails or the app's API level is too low, the callback held by WxPayManager gets code 3 and is
 * then cleared.
 */
package unnamed;

import android.app.Activity;
import android.util.Pair;

import com.syvetor.basis.pay.wxpay.WxPayCallback;
import com.syvetor.basis.pay.wxpay.WxPayManager;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.basis.utils.ToastUtils2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WxPayUtil {

    public static Pair<Integer, String> parseWxResult(BaseResp resp) {

        // 0 = ok, 1 = cancelled, 2 = failed, 3 = other / not a pay response
        int errCode = 3;
        String message = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Only responses of type 5 are mapped; any other type keeps code 3 and the initial
        // message. For example, type 5 with ERR_USER_CANCEL gives code 1 with the cancel message.
        if (resp.getType() == 5) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    errCode = 0;
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    errCode = 2;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    errCode = 1;
                    break;
                default:
                    // Unlisted error codes keep code 3 and use the SDK's own errStr when it is
                    // non-empty.
                    message = (resp.errStr != null && !"".equals(resp.errStr)) ? resp.errStr : StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
            }
        }
        return Pair.create(errCode, message);
    }

    public static void postPayEvent(int errCode, String message) {
        PayResultEvent payResultEvent = new PayResultEvent();
        payResultEvent.code = errCode;
        payResultEvent.message = message;
        // Code and message are passed on as given, with no check against the 0 to 3 range that
        // parseWxResult produces.
        EventBus.getDefault().post(payResultEvent);
    }

    public static void startWxPay(final Activity context, PayRequestInfo payRequestInfo, WxPayCallback callback) {

        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, payRequestInfo.appId, false);
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        boolean payState;
        // The request is sent only when the installed app reports a supported API level at or
        // above this threshold.
        if (wxSdkVersion >= 570425345) {
            // The callback is registered before sendReq, so it is in place before any response can
            // arrive.
            WxPayManager.getInstance().setCallback(callback);
            PayReq request = new PayReq();
            request.appId = payRequestInfo.appId;
            request.partnerId = payRequestInfo.partnerId;
            request.prepayId = payRequestInfo.prepayId;
            request.packageValue = payRequestInfo.packageValue;
            request.nonceStr = payRequestInfo.nonceStr;
            request.timeStamp = payRequestInfo.timeStamp;
            request.sign = payRequestInfo.sign;
            payState = wxApi.sendReq(request);
            // When sendReq returns false the request did not go out, so the result is reported at
            // once as code 3.
            if (!payState) {
                WxPayManager.getInstance().getCallback().onResult(
                       Pair.create(3, StringDecoder.decode(new byte[]{}, new byte[]{})));
                WxPayManager.getInstance().setCallback(null);
            }
        } else {
            WxPayManager.getInstance().getCallback().onResult(Pair.create(3, StringDecoder.decode(new byte[]{}, new byte[]{})));
            WxPayManager.getInstance().setCallback(null);
            ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
