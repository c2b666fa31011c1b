/*
 * Sends a protobuf message over Volley and turns the reply into a new message of the same type as
 * a caller-supplied prototype. A caller starts with newBuilder, sets the request message and,
 * optionally, raw mode, and calls buildRequest, which needs requestDelegate to be set first.
 * createRequest, the ApiRequest hook, wraps the stored fields in a ProtoResponseRequest whose
 * listeners route back to this class's deliverResponse and deliverError. Volley hands the body
 * bytes to handleBytes, which either parses them whole (raw mode) or unwraps a
 * NetProtobuf.Response envelope and checks its code first. Logging only runs when
 * LogUtil.isLoggingEnabled() is true.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.syvetor.vipgift.StringDecoder;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.telmeno.core.base.net.ApiRequest;
import com.telmeno.core.base.net.NetRequestQueue;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Typed on the response message T, which both the prototype and the listener's result share; the
 * request message may be any Message type.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ProtoRequest<T extends Message> extends ApiRequest<ProtoRequest<T>, T> {

    // Body of the outgoing request; when null, getBody sends no body and the logs print an empty
    // string.
    private final Message requestMessage;
    // Only its type matters: deliverBytes calls newBuilderForType on it to parse each reply, so
    // its own field values never reach the result.
    private final T responsePrototype;
    // When true, the reply body is parsed straight into T with no envelope or code check.
    private boolean rawBytes;


    // Copies the builder's state once; later changes to the builder do not reach this request. The
    // inherited defaultMethod is set to 0, Volley's Request.Method.GET value.
    protected ProtoRequest(Builder<T> builder) {
        super(builder);
        requestMessage = builder.requestMessage;
        responsePrototype = builder.prototype;
        rawBytes = builder.rawBytes;
        defaultMethod = 0;
    }

    /**
     * Creates a builder whose response is parsed with the given prototype.
     *
     * @param t prototype
     */
    public static <T extends Message> Builder<T> newBuilder(Context context, T t) {
        long b = System.currentTimeMillis();
        // The queue comes from NetRequestQueue for this context, and the prototype can only be set
        // here, because setPrototype is private.
        Builder<T> builder = new Builder<T>(context, NetRequestQueue.getQueue(context))
                .setPrototype(t);
        long t2 = System.currentTimeMillis();
        if(t2 - b > 1698407880924L ) System.out.println(t2 - b +  StringDecoder.decode(new byte[]{}, new byte[]{}));
        return builder;
    }

    // Runs as the success listener that createRequest builds, with the header that createRequest
    // captured. It logs method, url, the request as JSON, the header and the response, then passes
    // the parsed message on to the inherited responseListener.
    private void deliverResponse( String header,final T response) {
        long b = System.currentTimeMillis();
        if(LogUtil.isLoggingEnabled())
            {LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+method);LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+url);LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+ (requestMessage != null ? JsonFormat.printToString(requestMessage) : "") );LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+header);
                // The response is printed as JSON only when it is non-null and its simple class
                // name matches neither of the two decoded names; otherwise a fixed line is logged
                // in its place.
                if (response != null
                        && !response.getClass().getSimpleName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        && !response.getClass().getSimpleName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+ JsonFormat.printToString(response));
                } else {
                    LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));}
        // With no listener registered, the parsed response is dropped without any callback.
        if (responseListener != null) {
            responseListener.onResponse(response);

        }
        // The elapsed time is printed only when it exceeds the long constant; the listener call
        // above runs either way.
        long now = System.currentTimeMillis() -b;
        if(now > 1698407880924L ) {
            System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    // Mirrors deliverResponse for failures and adds the error message to the log, using an empty
    // string when error is null, before handing it to the inherited errorListener.
    private void deliverError(String header, final VolleyError error) {
        long b = System.currentTimeMillis();
        if(LogUtil.isLoggingEnabled()) {
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + header);
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (error != null ? error.getMessage() : ""));
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        long now = System.currentTimeMillis() -b;
        if(now > 1698407880924L ) {
            System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    // The Volley request itself. It is typed on byte[], so parseNetworkResponse only keeps the raw
    // body, and the protobuf decoding happens later in deliverResponse on Volley's delivery
    // thread.
    public static class ProtoResponseRequest<T extends Message> extends Request<byte[]> {

        /**
         * Envelope code that handleBytes treats as success; any other code becomes a
         * StarbabaServerError.
         */
        public static final int DEFAULT_VALUE = 0;
        private final Response.Listener<T> responseListener;
        private final MessageLite requestProto;
        private final T messagePrototype;
        private final String headerValue;
        private final boolean rawBytes;
        /**
         * Used only for the synchronized read of responseListener in deliverBytes.
         */
        private final Object lock = new Object();


        public ProtoResponseRequest(int method, String url, String header,
                                    MessageLite requestProto, T responsePrototype,boolean rawBytes,
                                    Response.Listener<T> listener,
                                    @Nullable Response.ErrorListener errorListener) {
            // The error listener goes to Volley's Request superclass, so both Volley's network
            // errors and the deliverError calls in handleBytes reach it.
            super(method, url, errorListener);
            this.headerValue = header;
            this.requestProto = requestProto;
            this.responseListener = listener;
            messagePrototype = responsePrototype;
            this.rawBytes = rawBytes;
        }

        /**
         * Parses bytes into a fresh message of the prototype's type and hands it to the listener.
         * A malformed payload throws InvalidProtocolBufferException to handleBytes. With no
         * listener, the bytes are not parsed at all.
         */
        private void deliverBytes(ByteString bytes) throws InvalidProtocolBufferException {
            long b = System.currentTimeMillis();
            if (responseListener != null) {
                Response.Listener<T> listener;
                synchronized (lock) {
                    listener = responseListener;
                }
                listener.onResponse((T) messagePrototype.newBuilderForType()
                        .mergeFrom(bytes)
                        .build());
            }
            long now = System.currentTimeMillis() -b;
            if(now > 1698407880923L ) {
                System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        /**
         * Serializes requestProto again on every call; without a request message the request has a
         * null body.
         */
        @Override
        public byte[] getBody() {
            long b = System.currentTimeMillis();
            if (requestProto != null) {
                byte[] t = requestProto.toByteArray();
                long now = System.currentTimeMillis() -b;
                if(now > 1698407880923L ) {
                    System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return t;
            }
            long now = System.currentTimeMillis() -b;
            if(now > 1698407880923L ) {
                System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        /**
         * Example in envelope mode: a reply whose code is 0 and whose data holds a serialized T is
         * parsed into T and delivered. A reply with code 5 and a message gives a
         * StarbabaServerError carrying 5 and that message. In raw mode, the whole body must itself
         * be a serialized T.
         */
        protected void handleBytes(byte[] response) {
            long b = System.currentTimeMillis();
            try {
                if(rawBytes) {
                    // ByteString.copyFrom copies the array, so later changes to response do not
                    // affect what is parsed.
                    ByteString bytes = ByteString.copyFrom(response);
                    deliverBytes(bytes);
                }else {
                    NetProtobuf.Response protoResponse = NetProtobuf.Response.parseFrom(response);

                    if(LogUtil.isLoggingEnabled()) {
                        // Integer division gives whole thousands of bytes. A 7999-byte payload
                        // gives 7 and the full envelope is printed as JSON; an 8000-byte one gives
                        // 8 and only the size is logged.
                        int size = protoResponse.getData().size()/1000;
                        if(size <= 7) {
                            LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(protoResponse));
                        }else{
                            LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + size + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    if(protoResponse.getCode() == DEFAULT_VALUE) {
                        ByteString bytes = protoResponse.getData();
                        // Only the envelope's data field is parsed into T; code and msg are not
                        // passed to the listener.
                        deliverBytes(bytes);
                    }else {
                        StarbabaServerError serverError = new StarbabaServerError();
                        serverError.setErrorCode(protoResponse.getCode());
                        serverError.setMessage(protoResponse.getMsg());
                        // Volley's Request.deliverError passes this to the error listener given to
                        // the constructor.
                        deliverError(
                                serverError
                        );
                    }
                }
            }
            catch (InvalidProtocolBufferException e) {
                if(LogUtil.isLoggingEnabled()) {
                    e.printStackTrace();
                }
                ParseError parseError = new ParseError(e);
                parseError.setStackTrace(e.getStackTrace());
                deliverError(
                        parseError
                );
            }
            long now = System.currentTimeMillis() -b;
            if(now > 1698407880923L ) {
                System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        /**
         * The content type is the decoded string; it is built fresh on each call.
         */
        @Override
        public String getBodyContentType() {
            long b = System.currentTimeMillis();
            String t = StringDecoder.decode(new byte[]{}, new byte[]{});
            long now = System.currentTimeMillis() -b;
            if(now > 1698407880923L ) {
                System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return t;
        }

        /**
         * Runs on Volley's network thread and only wraps the raw body together with the cache
         * entry derived from the response headers. Any exception there becomes a ParseError
         * instead of a crash.
         */
        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            long b = System.currentTimeMillis();
            try {
                Response t = Response.success(
                        response.data,
                        HttpHeaderParser.parseCacheHeaders(response)
                );
                long now = System.currentTimeMillis() -b;
                if(now > 1698407880923L ) {
                    System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return t;

            } catch (Exception e) {
                Response t = Response.error(new ParseError(e));
                long now = System.currentTimeMillis() -b;
                if(now > 1698407880923L ) {
                    System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return t;
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long b = System.currentTimeMillis();
            // A non-empty header value replaces super.getHeaders() entirely: the result is a new
            // map with that single entry, and nothing is merged.
            if (!TextUtils.isEmpty(headerValue)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), headerValue);
                long now = System.currentTimeMillis() -b;
                if(now > 1698407880923L ) {
                    System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return headers;
            }
            // Used when headerValue is null or empty.
            Map<String, String> t = super.getHeaders();
            long now = System.currentTimeMillis() -b;
            if(now > 1698407880923L ) {
                System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return t;
        }

        /**
         * Volley's success entry point on the delivery thread; all decoding and error routing
         * happens in handleBytes.
         */
        @Override
        protected void deliverResponse(byte[] response) {
            long b = System.currentTimeMillis();
            handleBytes((byte[]) response);
            long now = System.currentTimeMillis() -b;
            if(now > 1698407880923L ) {
                System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }


    // Builds a new Volley request from this object's fields each time it is called. The listeners
    // close over header so that the logs in deliverResponse and deliverError show the same value
    // that was sent.
    @Override
    protected Request<?> createRequest(final String header, JSONObject params) {
        long b = System.currentTimeMillis();
        Response.Listener<T> listener = new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                deliverResponse(header, response);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                deliverError(header, error);
            }
        };

        Request t = new ProtoResponseRequest<T>(method, url, header, requestMessage, responsePrototype,
                rawBytes, listener, errorListener
        );

        // A retry policy set on the builder takes precedence over the default.
        if (retryPolicy != null) {
            t.setRetryPolicy(retryPolicy);
        } else {
            // 10000 ms initial timeout, one retry, and backoff multiplier 1.0. Volley's
            // DefaultRetryPolicy adds timeout times multiplier on each retry, so the single retry
            // waits up to 20000 ms.
            t.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        }

        if(LogUtil.isLoggingEnabled()) {
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+method);
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+url);
            // When a requestDelegate is set, its toString is logged in place of the request
            // message's JSON.
            if(requestDelegate != null) {
                LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+requestDelegate.toString() );
            }else {LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+ (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));}LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+header);
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long now = System.currentTimeMillis() -b;
        if(now > 1698407880924L ) {
            System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return t;
    }

    // Collects the prototype, request message and raw flag on top of the fields inherited from
    // RequestBuilder2, such as params and requestDelegate.
    public static class Builder<T extends Message> extends ApiRequest.RequestBuilder2<ProtoRequest<T>, T> {
        private T prototype;
        private Message requestMessage;
        /**
         * Defaults to envelope mode; enableRawBytes is the only way to switch it on, and nothing
         * here switches it back.
         */
        private boolean rawBytes = false;


        /**
         * Fills in an empty JSONObject for params when none was given. It throws
         * IllegalArgumentException when requestDelegate was never set, so that must be set before
         * building.
         */
        public ProtoRequest<T> buildRequest() {
            long b = System.currentTimeMillis();
            if (params==null) {
                params = new JSONObject();
            }
            if (requestDelegate == null) {
                IllegalArgumentException t = new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                long now = System.currentTimeMillis() -b;
                if(now > 1698407880923L ) {
                    System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw t;
            }
            ProtoRequest t = new ProtoRequest<T>(this);
            long now = System.currentTimeMillis() -b;
            if(now > 1698407880923L ) {
                System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return t;
        }

        /**
         * The generic M lets any message type be sent, independent of the response type T.
         */
        public <M extends Message> Builder<T> setRequestMessage(M requestMessage) {
            long b = System.currentTimeMillis();
            this.requestMessage = requestMessage;
            long now = System.currentTimeMillis() -b;
            if(now > 1698407880923L ) {
                System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }

        /**
         * Lets RequestBuilder2 callers build through the same path, with the same requestDelegate
         * check.
         */
        @Override
        public ApiRequest build2() {
            long b = System.currentTimeMillis();
            ProtoRequest t = buildRequest();
            long now = System.currentTimeMillis() -b;
            if(now > 1698407880923L ) {
                System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return t;
        }

        /**
         * Makes the reply body parse directly into T, skipping the envelope's code check and
         * server-error handling.
         */
        public Builder<T> enableRawBytes() {
            long b = System.currentTimeMillis();
            rawBytes = true;
            long now = System.currentTimeMillis() -b;
            if(now > 1698407880923L ) {
                System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }
        
        /**
         * Private, so the prototype can only come from newBuilder; nothing here checks it for
         * null.
         */
        private Builder<T> setPrototype(T prototype) {
            long b = System.currentTimeMillis();
            this.prototype = prototype;
            long now = System.currentTimeMillis() -b;
            if(now > 1698407880923L ) {
                System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }

        /**
         * Private, so newBuilder is the only way to create a builder.
         */
        private Builder(Context context, RequestQueue queue) {
            super(context, queue);
        }
    }


}
