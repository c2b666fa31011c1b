/*
 * Asks the server whether there are new internal messages and hands the JSON reply or an error to
 * Volley listeners supplied by the caller. The class extends BaseRequest and supplies a decoded
 * function name and the shared NetConfig server host. fetchMessageStatus turns a decoded path into
 * a URL with getUrl and posts an empty JSON object. If building or sending the request throws, the
 * failure goes to the same error listener that a network failure would reach, so callers handle
 * both cases in one place.
 */
package com.telmeno.core.support.functions.InternalMessage;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.net.BaseRequest;
import com.telmeno.core.base.net.JsonApiRequest;
import com.telmeno.core.base.net.NetConfig;

import org.json.JSONObject;

import unnamed.LogUtil;

public class InternalMessageNetController extends BaseRequest{

    private final static String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public InternalMessageNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        long startTime = System.currentTimeMillis();
        String fogResult =  StringDecoder.decode(new byte[]{}, new byte[]{});
        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880743L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return fogResult;
    }

    @Override
    protected String getHost() {
        long startTime = System.currentTimeMillis();
        String fogResult =  NetConfig.getServerHost();
        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880743L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return fogResult;
    }


    public void fetchMessageStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String path = StringDecoder.decode(new byte[]{}, new byte[]{});
        String url = getUrl(path);
        try {
            JSONObject params = new JSONObject();
            // Method code 1 is Volley's POST constant. DefaultRetryPolicy(30000, 1, 1.0F) allows
            // two attempts. The first attempt times out after 30 s. Before the retry, the timeout
            // grows by 30000 × 1.0, so the retry waits up to 60 s.
            JsonApiRequest request = (JsonApiRequest) JsonApiRequest.newBuilder(AdCoreConfig.getContext())
                    .url(url)
                    .json(params)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .retryPolicy(new DefaultRetryPolicy(30 * 1000,
                            1,
                            1.0F))
                    .build();
            request.request();
        } catch (Exception e) {
            LogUtil.logException(logTag, e);
            e.printStackTrace();
            // Wrapping the exception in a VolleyError lets the error listener run exactly as it
            // would for a network failure. With a null listener, the failure is only logged and
            // printed.
            if(errorListener!=null){
                errorListener.onErrorResponse(new VolleyError(e));
            }
        }
        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880743L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
