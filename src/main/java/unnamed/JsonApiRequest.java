/*
 * Wires a JSON API call onto BaseRequest. getFunName supplies a fixed function name. postRequest
 * builds the URL from two fixed strings through getUrl and sends params as a JSON body through the
 * base class's request builder. sendParams takes its arguments but sends nothing. Each method
 * times itself and prints only when the elapsed time passes a fixed threshold.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseRequest;

import org.json.JSONObject;

public class JsonApiRequest extends BaseRequest {

    private final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    protected JsonApiRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        long time = System.currentTimeMillis();

        String staticparams = StringDecoder.decode(new byte[]{},
                new byte[]{});
        if ((time = System.currentTimeMillis() - time) > 1698407880871L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return staticparams;
    }

    /**
     * Returns nothing; the outcome reaches the caller only through successListener or
     * errorListener.
     */
    protected void postRequest(@NonNull JSONObject params, Response.Listener<JSONObject> successListener,
                               Response.ErrorListener errorListener) {
        long time = System.currentTimeMillis();

        String url = getUrl(StringDecoder.decode(new byte[]{},
                new byte[]{}), StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // The value passed to method is 1, which is the value of Volley's Request.Method.POST.
        requestBuilder()
                .url(url)
                .json(params)
                .success(successListener)
                .fail(errorListener)
                .method(1)
                .build()
                .request();
        if ((time = System.currentTimeMillis() - time) > 1698407880871L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * None of the parameters are read. The body only measures and conditionally prints its own
     * elapsed time, so neither listener is ever called.
     */
    protected void sendParams(int enc, String appKey, String tokenid, String response, String msg, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        long time = System.currentTimeMillis();

        if ((time = System.currentTimeMillis() - time) > 1698407880871L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
