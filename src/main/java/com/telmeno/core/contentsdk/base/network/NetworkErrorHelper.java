/*
 * Turns low-level exceptions and Volley errors into the errors the content SDK reports.
 * toVolleyError maps an exception to a StarbabaServerError that carries a NetworkConstants error
 * code and a decoded message, or returns null for a cancelled request. localizeError then replaces
 * a null, no-connection or network error with a VolleyError whose text comes from the string
 * resources of the application context held by ContentSdkModule. getNetModeMessage and
 * getNetModeHint each pick one of two decoded strings, depending on whether IModuleSceneAdService
 * reports the test net mode.
 */
package com.telmeno.core.contentsdk.base.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.contentsdk.base.R;
import com.telmeno.core.contentsdk.base.module.ContentSdkModule;
import com.telmeno.core.contentsdk.base.module.ModuleRegistry;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.concurrent.CancellationException;

import org.json.JSONException;

/**
 *
 * 网络请求错误辅助类
 *
 */
final class NetworkErrorHelper {
    /**
     * 禁止New此对象
     */
    private NetworkErrorHelper() {
        // Throwing here, and not only keeping the constructor private, also stops an instance
        // being made through reflection.
        throw new RuntimeException(NetworkErrorHelper.class.getSimpleName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 将指定的异常转换为VolleyError
     *
     * @param e 异常对象
     * @return 得到的VolleyError
     */
    @Nullable
    static VolleyError toVolleyError(Exception e) {
        // The start time only feeds the elapsed-time print at the end and does not change the
        // returned error.
        long startTime = System.currentTimeMillis();

        VolleyError volleyError;
        // The instanceof checks run in order and the first match wins, so an exception that is
        // already a StarbabaServerError passes through with its own code and message.
        if (e instanceof StarbabaServerError) {
            volleyError = (StarbabaServerError) e;
        } else if (e instanceof JSONException) {
            // Each mapped branch builds a new StarbabaServerError and sets only its code and
            // message, so the returned object shares no state with the caller's exception.
            String str = StringDecoder.decode(new byte[]{}, new byte[]{});
            StarbabaServerError serverError = new StarbabaServerError();
            serverError.setErrorCode(NetworkConstants.ErrorCodes.ERROR_JSON);
            serverError.setMessage(str);
            volleyError = serverError;
        } else if (e instanceof ConnectException) {
            // ConnectException is a subclass of SocketException, so this branch must stay above
            // the SocketException check below. If it moved after that check, a refused connection
            // would get ERROR_NO_NETWORK instead of ERROR_CONNECT.
            String str = StringDecoder.decode(new byte[]{}, new byte[]{});
            StarbabaServerError serverError = new StarbabaServerError();
            serverError.setErrorCode(NetworkConstants.ErrorCodes.ERROR_CONNECT);
            serverError.setMessage(str);
            volleyError = serverError;
        } else if (e instanceof SocketTimeoutException) {
            // SocketTimeoutException is not a SocketException, so a timeout reaches this branch
            // whatever the order relative to the no-network check.
            String str = StringDecoder.decode(new byte[]{}, new byte[]{});
            StarbabaServerError serverError = new StarbabaServerError();
            serverError.setErrorCode(NetworkConstants.ErrorCodes.ERROR_TIMEOUT);
            serverError.setMessage(str);
            volleyError = serverError;
        } else if (e instanceof CancellationException) {
            // A cancelled request gives null rather than an error, which is why the method is
            // @Nullable and callers must check the result. Passed on to localizeError, the null
            // becomes the generic error message.
            volleyError = null;
        } else if (e instanceof UnknownHostException
                || e instanceof UnknownServiceException
                || e instanceof SocketException) {
            // An unresolvable host, an unsupported service and every other socket failure are all
            // reported as ERROR_NO_NETWORK.
            String str = StringDecoder.decode(new byte[]{}, new byte[]{});
            StarbabaServerError serverError = new StarbabaServerError();
            serverError.setErrorCode(NetworkConstants.ErrorCodes.ERROR_NO_NETWORK);
            serverError.setMessage(str);
            volleyError = serverError;
        } else {
            // Everything else falls through to ERROR_UNKNOWN. That includes a null argument,
            // because instanceof is false for null.
            String str = StringDecoder.decode(new byte[]{}, new byte[]{});
            StarbabaServerError serverError = new StarbabaServerError();
            serverError.setErrorCode(NetworkConstants.ErrorCodes.ERROR_UNKNOWN);
            serverError.setMessage(str);
            volleyError = serverError;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        // The print runs only when the elapsed milliseconds exceed this fixed threshold; the
        // return value is the same either way.
        if (elapsed > 1698407886592L) {
          System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return volleyError;
    }

    /**
     * 根据当前网络模式返回对应的字符串
     *
     * @return 对应的字符串
     */
    static String getNetModeMessage() {
        long startTime = System.currentTimeMillis();

        // The service is looked up on every call, so a net mode changed at runtime shows up in the
        // next string returned.
        IModuleSceneAdService moduleAdService = ServiceLocator.getService(IModuleSceneAdService.class);
        int netMode = moduleAdService.getNetMode();
        // Only NET_MODE_TEST selects the first string; every other mode value takes the else
        // branch.
        if (netMode == NetConfig.NET_MODE_TEST) {
            String str = StringDecoder.decode(new byte[]{}, new byte[]{});
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886592L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            return str;
        } else {
            String str = StringDecoder.decode(new byte[]{}, new byte[]{});
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886592L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
            return str;
        }
    }

    /**
     * 根据当前网络模式返回对应的字符串
     *
     * @return 对应的字符串
     */
    static String getNetModeHint() {
        // Uses the same service lookup and test-mode check as getNetModeMessage but returns the
        // hint strings instead of the message strings.
        long startTime = System.currentTimeMillis();

        IModuleSceneAdService moduleAdService = ServiceLocator.getService(IModuleSceneAdService.class);
        int netMode = moduleAdService.getNetMode();
        if (netMode == NetConfig.NET_MODE_TEST) {
            String str = StringDecoder.decode(new byte[]{}, new byte[]{});
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886592L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            return str;
        } else {
            String str = StringDecoder.decode(new byte[]{}, new byte[]{});
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886592L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            return str;
        }
    }

    /**
     * 将错误转换为带本地化提示信息的错误
     *
     * @param volleyError 原始错误，可为空
     * @return 转换后的错误
     */
    @NonNull
    static VolleyError localizeError(VolleyError volleyError) {
        long startTime = System.currentTimeMillis();

        // ContentSdkModule must be registered and hold an application context, because the
        // resource strings are read from that context.
        ContentSdkModule moduleContent = ModuleRegistry.getModule(ContentSdkModule.class);
        Context context = moduleContent.getApplicationContent();

        // A null error, as toVolleyError returns for a cancelled request, gets the generic
        // message. The checks run in order, and in Volley NoConnectionError is a subclass of
        // NetworkError, so it must be tested first to get the no-network text instead of the
        // general network-error text.
        if (volleyError == null) {
            volleyError = new VolleyError(context.getString(R.string.content_sdk_error_message));
        } else if (volleyError instanceof NoConnectionError) {
            volleyError = new VolleyError(context.getString(R.string.content_sdk_error_message_no_network));
        } else if (volleyError instanceof NetworkError) {
            volleyError = new VolleyError(context.getString(R.string.content_sdk_error_message_network_error));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886592L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        // Any other error, such as a StarbabaServerError from toVolleyError, is returned unchanged
        // with its own code and message. The replacement errors keep only the localized text, not
        // the original error.
        return volleyError;
    }
}
