/*
 * An OkHttp interceptor that may strip one key from a JSON-valued request header before the call
 * goes out, and writes debug logs of the request and its response through ContentSdkLogger.
 * intercept reads that header and parses it as a JSON object. If the decoded key is present, it
 * removes the key and sends a copied request carrying the shortened header. logRequest runs before
 * chain.proceed and logResponse after it. Both log the request as it was received, not the
 * rewritten one, and both return at once when ContentSdkLogger is disabled. readRequestBody and
 * readResponseBody turn bodies into text using the content type's charset, or UTF-8.
 */
package com.telmeno.core.contentsdk.base.network;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

import com.telmeno.core.contentsdk.base.ContentSdkLogger;

/**
 * 使用日志
 *  <p>
 *     使用ContentSdkLogger进行日志输出，根据ContentSdkLogger进行输出控制
 *  </p>
 */
final class LoggingInterceptor implements Interceptor {

    /**
     * Turns a response body into text without draining it for the caller. It returns "" for a null
     * body or a Content-Length of exactly 0, and otherwise decodes a copy of the buffered bytes.
     */
    private String readResponseBody(@Nullable ResponseBody body) {
        long start = System.currentTimeMillis();
        if (body == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407886589L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return "";
        }

        BufferedSource source = body.source();
        long contentLength = body.contentLength();
        try {
            // Pulls every remaining byte into the source so getBuffer holds the whole body. A read
            // failure is swallowed, and whatever was buffered up to that point is decoded.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException ignored) {
        }
        Buffer buffer = source.getBuffer();

        Charset charset = null;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            // charset(UTF_8) already falls back to UTF-8 when the media type has no charset
            // parameter, so charset stays null only when there is no content type at all.
            charset = contentType.charset(StandardCharsets.UTF_8);
        }

        // Only an explicit length of 0 skips decoding; an unknown length of -1 still decodes the
        // buffer.
        if (contentLength != 0) {
            // Decoding a clone leaves the original buffer unread, so the response returned from
            // intercept can still be read in full by the caller.
            String result = buffer.clone().readString(charset == null ? StandardCharsets.UTF_8 : charset);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407886589L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return result;
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886589L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return "";
    }

    /**
     * Called after chain.proceed with the original request, so the logged header shows the value
     * before intercept removed the key. The request body is serialized here a second time,
     * separately from logRequest.
     */
    private void logResponse(Request request, Response response) {
        long start = System.currentTimeMillis();
        if (!ContentSdkLogger.isEnabled()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407886589L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        HttpUrl url = request.url();
        String postSigHeader = request.header(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        String method = request.method();

        String requestBody = readRequestBody(request.body());

        String responseBody = readResponseBody(response.body());

        // One debug line joins the method, URL, JSON header, request body and response body with
        // decoded separators under a decoded tag. A missing header prints as null.
        ContentSdkLogger.logDebugTagged(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{}) + method
                + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{}) + url
                + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{}) + postSigHeader
                + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{}) + requestBody
                + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{}) + responseBody
                + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886589L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Like logResponse but without a response body, and called before the request is sent.
     */
    private void logRequest(Request request) {
        long start = System.currentTimeMillis();
        if (!ContentSdkLogger.isEnabled()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407886589L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        HttpUrl url = request.url();
        String postSigHeader = request.header(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        String method = request.method();

        String requestBody = readRequestBody(request.body());

        ContentSdkLogger.logDebugTagged(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{}) + method
                + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{}) + url
                + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{}) + postSigHeader
                + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{}) + requestBody
                + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886589L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

    }

    /**
     * Serializes the body into a private Buffer. If writeTo throws, the error is logged and the
     * bytes written so far are still decoded, so the result may be partial or empty.
     */
    private String readRequestBody(@Nullable RequestBody body) {
        long start = System.currentTimeMillis();
        if (body == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407886589L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return "";
        }
        Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
        } catch (IOException ex) {
            ContentSdkLogger.logErrorThrowable(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), ex);
        }

        Charset charset = null;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(StandardCharsets.UTF_8);
        }
        // Reading drains only this local buffer; the RequestBody passed in is not read from.
        String result = buffer.readString(charset == null ? StandardCharsets.UTF_8 : charset);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886589L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    /**
     * Changes at most one header and never the URL, method or body. When the key is absent or
     * parsing fails, the original request goes out unchanged.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        long start = System.currentTimeMillis();
        Request request = chain.request();
        Headers headers = request.headers();

        Headers newHeaders;
        String postSigHeader = headers.get(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 提取
        Request newRequest = null;
        try {
            // An absent or empty header is replaced by a decoded default before parsing. A value
            // that is not a JSON object throws JSONException, which is logged below rather than
            // propagated.
            final JSONObject sig = new JSONObject(postSigHeader == null || postSigHeader.isEmpty()
                    ? com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}) : postSigHeader);
            if (sig.has(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                sig.remove(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // set replaces every existing value of that header name with the re-serialized
                // object. A new Request is built through newBuilder because Request is immutable.
                newHeaders = headers.newBuilder()
                        .set(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), sig.toString()).build();
                newRequest = request.newBuilder().headers(newHeaders).build();
            }
        } catch (JSONException e) {
            ContentSdkLogger.logErrorThrowable(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), e);
        }

        // newRequest stays null unless the key was found, so realRequest is either the received
        // request or the copy with the trimmed header.
        Request realRequest = newRequest == null ? request : newRequest;

        logRequest(request);

        // An IOException from proceed propagates out of intercept, so logResponse and the rest of
        // this method do not run for a failed call.
        Response response = chain.proceed(realRequest);

        logResponse(request, response);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886589L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return response;
    }

}
