/*
 * Wraps two Umeng share calls for the WEIXIN platform and reports each outcome through a
 * PurchaseCallback. getWeChatUserInfo requests the user's platform profile and copies eleven map
 * values into a new AuthToken. deleteWeChatAuth removes the stored authorization. In both,
 * success, error and cancel each map to one callback method, start is ignored, and a null callback
 * makes every outcome silent.
 */
package unnamed;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 微信登录授权帮助类
 */
public class WeChatAuthHelper {

    /**
     * The activity is used both to get the UMShareAPI instance and to start the query. The result
     * arrives later through the listener, not as a return value.
     */
    public static void getWeChatUserInfo(Activity activity, final PurchaseCallback purchaseCallback) {
        UMShareAPI mShareAPI = UMShareAPI.get(activity);
        mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            // The start of the request is not forwarded to the callback.
            @Override
            public void onStart(SHARE_MEDIA share_media) {}

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The null check sits inside the listener, so the SDK request still runs even when
                // no callback is supplied.
                if (purchaseCallback != null) {
                    AuthToken authToken = new AuthToken();
                    // Each field takes the map value for a decoded key. A key absent from the map
                    // leaves that field null rather than raising an error.
                    authToken.firstInfo = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    authToken.secondInfo = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    authToken.thirdInfo = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    authToken.fourthInfo = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    authToken.fifthInfo = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    authToken.sixthInfo = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    authToken.seventhInfo = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    authToken.eighthInfo = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    authToken.ninthInfo = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    authToken.tenthInfo = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    authToken.eleventhInfo = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    purchaseCallback.onSuccess(authToken);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (purchaseCallback != null) {
                    // The message joins a decoded prefix, the SDK's integer code, a decoded
                    // separator and the throwable's message, or an empty string when no throwable
                    // is given.
                    purchaseCallback.onError(StringDecoder.decode(new byte[]{}, new byte[]{})+i + StringDecoder.decode(new byte[]{}, new byte[]{}) + (throwable != null ? throwable.getMessage() : ""));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (purchaseCallback != null) {
                    purchaseCallback.onCancel();
                }
            }
        });
    }

    /**
     * 删除授权
     */
    public static void deleteWeChatAuth(Activity activity, final PurchaseCallback purchaseCallback) {
        UMShareAPI mShareAPI = UMShareAPI.get(activity);
        mShareAPI.deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {}

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (purchaseCallback != null) {
                    // Success carries null instead of an AuthToken, so callers sharing one
                    // PurchaseCallback for both methods must accept a null token.
                    purchaseCallback.onSuccess(null);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (purchaseCallback != null) {
                    // Unlike the profile query, this message leaves out the error code and the
                    // throwable's message.
                    purchaseCallback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (purchaseCallback != null) {
                    purchaseCallback.onCancel();
                }
            }
        });
    }

}
