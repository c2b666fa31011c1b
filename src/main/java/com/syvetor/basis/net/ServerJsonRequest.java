/*
 * Sends a JSON request through Volley with the body encoded by GZEncodeUtils.aEn3, decodes the
 * reply with aDe3 in parseNetworkResponse, then checks a nested status object in deliverResponse
 * before the text reaches the caller's listener as a JSONObject. Replies that fail the status
 * check become CommonServerError values built by buildServerError. Errors that pass through the
 * deliverError override are rewrapped as a CommonServerError carrying a small JSON summary. The
 * plain URL and body are kept in fields for debug logs and CrashReporter calls, and getUrl adds a
 * prefix chosen by setUseAlternateHost, so that setter must be called before the request is
 * performed.
 */
package com.syvetor.basis.net;

import com.android.encode.encode24.GZEncodeUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.syvetor.basis.crashreport.CrashReporter;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.FileUtils2;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerJsonRequest extends JsonRequest<String> {
  private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

  public static final int METHOD_POST = 1;

  /**
   * Plain URL and unencoded body text, kept only for debug logs and CrashReporter calls; the
   * superclass holds the encoded body.
   */
  private String requestUrl;
  private String requestBody;
  private boolean useAlternateHost = true;

  public ServerJsonRequest(int method, String url, JSONObject requestBody, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
    super(method, url,
        GZEncodeUtils.aEn3(requestBody.toString()),
        new Response.Listener<String>() {

          @Override
          public void onResponse(String response) {
            // With no listener the parsed reply is dropped; a reply that is not a JSON object goes
            // to errorListener instead.
            if (listener != null) {
              try {
                listener.onResponse(new JSONObject(response));
              } catch (JSONException e) {
                errorListener.onErrorResponse(new VolleyError(e));
              }
            }
          }
        },
        errorListener);
    this.requestUrl = url;
    this.requestBody = requestBody.toString();

    applyDefaultRetryPolicy();
  }

  private void applyDefaultRetryPolicy() {
    // 10 * 1000 gives a 10000 ms timeout, and zero retries with a zero backoff multiplier mean a
    // single attempt.
    setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 0));
  }

  public ServerJsonRequest(String url, JSONObject requestBody, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
    // -1 is Volley's deprecated get-or-post method value.
    this(-1, url, requestBody, listener, errorListener);
  }

  /**
   * Missing fields read as 0 and the empty string because optInt and optString are used; the error
   * is recorded with CrashReporter before it is returned.
   */
  public static CommonServerError buildServerError(String url, String requestBody, JSONObject response, String content, int status) {
    int code = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
    String message = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    CommonServerError mServerError = new CommonServerError(StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
    mServerError.setStatus(status);
    mServerError.setErrorCode(code);
    mServerError.setMessage(message);
    mServerError.setResponse(content);

    CrashReporter.getInstance().recordServerError(url, requestBody, response);
    return mServerError;
  }

  public void setUseAlternateHost(boolean value) {
    useAlternateHost = value;
  }

  @Override
  protected void deliverResponse(String response) {
    try {
      if (response == null) {
        // Goes through this class's deliverError override, so the caller receives a wrapped
        // CommonServerError.
        deliverError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
        return;
      }

      JSONObject jsonObject = new JSONObject(response);
      if (AppDebugUtils.isDebug()) {
        String content = String.format(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            requestUrl,
            requestBody,
            jsonObject.toString());
        LogUtils.d(LOG_TAG, "\n" + content);
      }

      // getJSONObject throws when the status object is absent, which lands in the ParseError
      // branch below.
      JSONObject statusObject = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
      int status = statusObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
      // code defaults to 0, so status 1 with no code field passes the check below, status 1 with
      // code 5 fails, and a missing status reads as 0 and fails.
      int code = statusObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

      // Only status 1 with code 0 counts as success; anything else becomes a server error.
      if (status == 1 && code == 0) {
        super.deliverResponse(response);
      } else {
        super.deliverError(buildServerError(requestUrl, requestBody, statusObject, response, status));
      }

      // Runs after either branch, so rejected replies are recorded here as well as in
      // buildServerError.
      CrashReporter.getInstance().recordSuccess(requestUrl, requestBody, statusObject);
    } catch (JSONException e) {
      // Sent to super.deliverError, so this ParseError skips the wrapping done in the override.
      super.deliverError(new ParseError(e));
    }
  }

  @Override
  public String getUrl() {
    // The flag defaults to true and only picks which decoded prefix is joined to the superclass
    // URL.
    if(useAlternateHost) {
      return StringDecoder.decode(new byte[]{}, new byte[]{}) + super.getUrl();
    } else {
      return StringDecoder.decode(new byte[]{}, new byte[]{}) + super.getUrl();
    }
  }

  @Override
  public void deliverError(VolleyError error) {
    // Exceptions from put are swallowed so that building the summary does not stop the delivery
    // below.
    final JSONObject errorObj = new JSONObject();
    try {
      errorObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
    } catch (Exception ignore) {
    }

    // The raw response body is nested only when it parses as a JSON object; any other body is left
    // out.
    if (error.networkResponse != null && error.networkResponse.data != null) {
      try {
        errorObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
            new JSONObject(new String(error.networkResponse.data)));
      } catch (Exception ignore) {
      }
    }

    CommonServerError serverError = new CommonServerError();
    serverError.setResponse(errorObj.toString());
    // The caller's error listener sees this CommonServerError, not the original VolleyError.
    super.deliverError(serverError);

    // Logging and recordRequestError run only when AppDebugUtils.isDebug() is true.
    if (AppDebugUtils.isDebug()) {
      String content = String.format(
          StringDecoder.decode(new byte[]{}, new byte[]{}),
          requestUrl,
          requestBody,
          error.toString());
      LogUtils.d(LOG_TAG, "\n" + content);
      CrashReporter.getInstance().recordRequestError(requestUrl, content);
    }
  }

  @Override
  protected Response<String> parseNetworkResponse(NetworkResponse response) {
    try {
      // Response bytes are read as text and decoded with aDe3, and cache headers come from the
      // HTTP headers; any exception, including a decode failure, becomes a ParseError.
      return Response.success(
          GZEncodeUtils.aDe3(FileUtils2.readTextFromBytes(response.data)),
          HttpHeaderParser.parseCacheHeaders(response));
    } catch (Exception e) {
      return Response.error(new ParseError(e));
    }
  }
}
