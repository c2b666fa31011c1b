/*
 * Wraps a JsonContentRequest that performs the network call and forwards its results to two sets
 * of listeners: the ones inherited from BaseNetRequest and the ones set on this class. The
 * delegate reports back through onResponse and onErrorResponse. A success hands the raw JSONObject
 * to the inherited listener, and hands a parsed T to the typed listener when a parser is set. An
 * error is localized first and then given to both error listeners. Callers set listeners and a
 * parser, then start the request with fetchData or loginThenFetch.
 */
package com.telmeno.core.contentsdk.base.network;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.net.BaseNetRequest;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TaskDispatcher2;

public final class ContentJsonRequest<T>
        extends BaseNetRequest
        implements Response.Listener<JSONObject>, Response.ErrorListener {

    /**
     * Success listener taken from the base class when the object is built; it receives the
     * unparsed JSONObject.
     */
    private final Response.Listener<JSONObject> jsonListener;
    /**
     * Typed listener. It is only called when a parser has also been set, because deliverResponse
     * skips it when parser is null.
     */
    private Response.Listener<T> successListener;
    private Response.ErrorListener errorListener;
    /**
     * Holds the body text from the most recent getJsonText call; each call overwrites it.
     */
    private String cachedBody;
    private ContentParser<T, JSONObject> parser;
    /**
     * Error listener taken from the base class; it is notified before errorListener.
     */
    private final Response.ErrorListener errorCallback;
    /**
     * Does the real request and body building; this class only sends, cancels and relays through
     * it.
     */
    private final JsonContentRequest requestDelegate;

    protected ContentJsonRequest(com.telmeno.core.contentsdk.base.network.RequestBuilder2 builder) {
        super(builder.delegate);
        requestDelegate = new JsonContentRequest(builder);
        // The fields here have the same names as the base-class fields and hide them, so super. is
        // needed to read the values the base constructor set.
        jsonListener = super.successListener;
        errorCallback = super.errorListener;
        // Registering this object as both listeners on the delegate routes every result through
        // onResponse and onErrorResponse below.
        requestDelegate.setSuccessListener(this);
        requestDelegate.setErrorListener(this);
    }

    @Override
    public String getJsonText(boolean sample) throws JSONException {
        long num = System.currentTimeMillis();
        cachedBody = requestDelegate.getJsonText(sample);
        // Prints only when the elapsed milliseconds exceed the constant. The same check appears in
        // each method and has no effect on the return value or on the listeners.
        if(System.currentTimeMillis() - num > 1698407886591L){
            System.out.println( System.currentTimeMillis() - num + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return cachedBody;
    }

    public void deliverResponse(JSONObject response) {
        long num = System.currentTimeMillis();
        if (jsonListener != null) {
            // The raw JSON callback is posted through TaskDispatcher2 rather than called directly,
            // and it goes out whether or not a parser is set.
            TaskDispatcher2.post(new Runnable() {
                @Override
                public void run() {
                    long num2 = System.currentTimeMillis();
                    jsonListener.onResponse(response);
                    if(System.currentTimeMillis() - num2 > 1698407886590L){
                        System.out.println( System.currentTimeMillis() - num2 + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                }
            });
        }

        if (parser != null) {
            // Parsing runs on the thread that delivered the response, before anything is posted.
            // Only the finished object o goes into the posted Runnable, and a null parser skips
            // both the parse and the typed callback.
            final T o = parser.onResponse(response);
            if (successListener != null) {
                TaskDispatcher2.post(new Runnable() {
                    @Override
                    public void run() {
                        long num = System.currentTimeMillis();
                        successListener.onResponse(o);
                        if(System.currentTimeMillis() - num > 1698407886590L){
                            System.out.println( System.currentTimeMillis() - num + StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                        }
                    }
                });
            }
        }
        if(System.currentTimeMillis() - num > 1698407886591L){
            System.out.println( System.currentTimeMillis() - num + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Returns this typed as ContentJsonRequest<T>, so calls can be chained while keeping T.
     */
    public ContentJsonRequest<T> setSuccessListener(Response.Listener<T> successListener) {
        long num = System.currentTimeMillis();
        this.successListener = successListener;
        if(System.currentTimeMillis() - num > 1698407886591L){
            System.out.println( System.currentTimeMillis() - num + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

        return this;
    }

    /**
     * Returns a wildcard type, so a chain that continues after this call loses T and cannot call
     * setSuccessListener with a typed listener.
     */
    public ContentJsonRequest<?> setErrorListener(Response.ErrorListener errorListener) {
        long num = System.currentTimeMillis();
        this.errorListener = errorListener;
        if(System.currentTimeMillis() - num > 1698407886591L){
            System.out.println( System.currentTimeMillis() - num + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return this;
    }

    /**
     * Package-private, so only code in this package can set the JSON-to-T conversion.
     */
    ContentJsonRequest<T> setParser(ContentParser<T, JSONObject> parser) {
        long num = System.currentTimeMillis();
        this.parser = parser;
        if(System.currentTimeMillis() - num > 1698407886591L){
            System.out.println( System.currentTimeMillis() - num + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return this;
    }

    @Override
    public JSONObject getJsonObject() {
        long num = System.currentTimeMillis();
        // Builds the JSON object through the delegate and does not change cachedBody.
        JSONObject object = requestDelegate.getJsonObject();
        if(System.currentTimeMillis() - num > 1698407886591L){
            System.out.println( System.currentTimeMillis() - num + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return object;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        long num = System.currentTimeMillis();
        // The error is localized once, and the same localized instance goes to both listeners.
        final VolleyError localError = NetworkErrorHelper.localizeError(error);
        TaskDispatcher2.post(new Runnable() {
            @Override
            public void run() {
                long num = System.currentTimeMillis();
                // Both error listeners are optional and are checked for null on their own. When
                // both are set, errorCallback runs first.
                if (errorCallback != null) {
                    errorCallback.onErrorResponse(localError);
                }

                if (errorListener != null) {
                    errorListener.onErrorResponse(localError);
                }
                if(System.currentTimeMillis() - num > 1698407886590L){
                    System.out.println( System.currentTimeMillis() - num + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }

            }
        });
        if(System.currentTimeMillis() - num > 1698407886591L){
            System.out.println( System.currentTimeMillis() - num + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        long num = System.currentTimeMillis();
        // Every success from the delegate passes straight into deliverResponse.
        deliverResponse(response);
        if(System.currentTimeMillis() - num > 1698407886591L){
            System.out.println( System.currentTimeMillis() - num + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public final void fetchData() {
        long num = System.currentTimeMillis();
        // Sends immediately without checking login state; loginThenFetch adds that check.
        requestDelegate.send();
        if(System.currentTimeMillis() - num > 1698407886591L){
            System.out.println( System.currentTimeMillis() - num + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public final void refresh() {
        long num = System.currentTimeMillis();
        // Only cancels the delegate's request and does not send it again. A new fetchData or
        // loginThenFetch call is needed to reload.
        requestDelegate.cancel();
        if(System.currentTimeMillis() - num > 1698407886591L){
            System.out.println( System.currentTimeMillis() - num + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    // Logs the user in first when no user id is known yet, then sends the request.
    public final void loginThenFetch() {
        long num = System.currentTimeMillis();
        IUserService userService;

        try {
            userService = ServiceLocator.getService(IUserService.class);

        } catch (Exception e) {
            // When the service lookup throws, the method logs and returns. Nothing is sent and no
            // error listener is notified, so callers get no callback at all.
            ContentSdkLogger.logInfo(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            if(System.currentTimeMillis() - num > 1698407886591L){
                System.out.println( System.currentTimeMillis() - num + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }

        WxUserLoginResult wxUserLoginResult = userService.getWxUserInfo();
        // A login is started when getWxUserInfo returns null or its user id is null or empty. For
        // example, a result whose id is "" gives isEmpty true, so the request waits for
        // loginByAdHead.
        if (TextUtils.isEmpty(wxUserLoginResult == null ? null : wxUserLoginResult.getUserId())) {
            // Keeps a reference to this request so the anonymous error listener can pass failures
            // back to it.
            final ContentJsonRequest<T> tContentJsonRequest = this;
            userService.loginByAdHead(new Response.Listener<WxUserLoginResult>() {
                @Override
                public void onResponse(WxUserLoginResult result) {
                    long num = System.currentTimeMillis();
                    // The login result itself is ignored; a success only triggers sending the
                    // pending request.
                    fetchData();
                    if(System.currentTimeMillis() - num > 1698407886590L){
                        System.out.println( System.currentTimeMillis() - num + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    long num = System.currentTimeMillis();
                    // A login failure goes through this request's own onErrorResponse, so it is
                    // localized and delivered to both error listeners just like a network error.
                    tContentJsonRequest.onErrorResponse(error);
                    if(System.currentTimeMillis() - num > 1698407886591L){
                        System.out.println( System.currentTimeMillis() - num + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                }
            });
        } else {
            // A user id is already known, so the request is sent right away without a login.
            fetchData();
        }
        if(System.currentTimeMillis() - num > 1698407886591L){
            System.out.println( System.currentTimeMillis() - num + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
