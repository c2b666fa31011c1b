/*
 * Runs an Alipay authorization for login: AccountApi's requestBasic fetches a response object, its
 * data field is Base64-decoded, decrypted and read as UTF-8, and the resulting string is handed to
 * the Alipay SDK's AuthTask.authV2. The SDK's result map is wrapped in ParsedPayload, whose fields
 * are matched against the decoded constants to choose one callback outcome: success, cancel or
 * error. Every outcome goes through the notify helpers, so a null callback drops results without
 * failing. The class keeps no state between calls.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.AuthTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthCallback;
import com.syvetor.basis.utils.CipherUtils;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public class AlipayAuthHelper {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * This and the next two constants are compared with payload.getTitle() to pick the success,
     * cancel or failure branch.
     */
    private static final String STATUS_SUCCESS = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STATUS_CANCELLED = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STATUS_FAILED = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String RESULT_STATUS_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * A success status also needs the payload's deep link to equal this value before a bean is
     * built.
     */
    private static final String RESULT_CODE_SUCCESS = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String RESULT_MESSAGE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String UNUSED_CODE = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The notify helpers let callers pass a null callback and forward to the matching callback
     * method only when one is given.
     */
    private static void notifySuccess(AlipayAuthCallback callback, AlipayAuthBean authBean) {
        if (callback != null) {
            callback.onSuccess(authBean);
        }
    }

    private static void notifyError(AlipayAuthCallback callback, String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }

    private static void notifyCancel(AlipayAuthCallback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Issues the request and reports the outcome later through callback; the catch only reports
     * exceptions thrown by the requestBasic call itself, as a generic error.
     */
    public static void login(final Activity activity, final AlipayAuthCallback callback) {
        try {
            AccountApi.getInstance().requestBasic(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    JSONObject responseObject = response.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Without the nested object there is nothing to decode, so the flow ends here
                    // with an error.
                    if (responseObject == null) {
                        notifyError(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }

                    String data = responseObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String sign = responseObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    // optString returns an empty string for a missing key, so an absent or empty
                    // data field ends here with an error, before any decoding.
                    if (TextUtils.isEmpty(data)) {
                        notifyError(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }

                    // Flag 0 is Base64.DEFAULT; the decoded bytes go through CipherUtils.decrypt
                    // and are read as UTF-8 to form the auth string passed to authV2.
                    byte[] dataDecode = CipherUtils.decrypt(android.util.Base64.decode(data, 0));
                    String orderInfo = new String(dataDecode, StandardCharsets.UTF_8);

                    AuthTask authTask = new AuthTask(activity);
                    // The true argument asks the SDK to show its loading indicator; the returned
                    // map is then read only through ParsedPayload's getters.
                    Map<String, String> result = authTask.authV2(orderInfo, true);
                    ParsedPayload payload = new ParsedPayload(result, true);

                    String resultStatus = payload.getTitle();

                    // Success needs both status and result code to match, and even then both bean
                    // fields must be non-empty, otherwise it is logged and reported as an error.
                    // Cancelled maps to onCancel, failed to an error; any other status is checked
                    // against RESULT_MESSAGE_KEY on the deep link, and everything else falls to a
                    // generic error.
                    if (TextUtils.equals(resultStatus, STATUS_SUCCESS) && TextUtils.equals(payload.getDeepLink(), RESULT_CODE_SUCCESS)) {
                        if (!TextUtils.isEmpty(payload.getIconUrl()) && !TextUtils.isEmpty(payload.getClickUrl())) {
                            notifySuccess(callback, new AlipayAuthBean(payload.getIconUrl(), payload.getClickUrl()));
                        } else {
                            LogUtils.log(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            notifyError(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    } else if (TextUtils.equals(resultStatus, STATUS_CANCELLED)) {
                        notifyCancel(callback);
                    } else if (TextUtils.equals(resultStatus, STATUS_FAILED)) {
                        notifyError(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (TextUtils.equals(payload.getDeepLink(), AlipayAuthHelper.RESULT_MESSAGE_KEY)) {
                        notifyError(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        notifyError(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley failures pass on the error's own message, which may be null.
                    notifyError(callback, error.getMessage());
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
