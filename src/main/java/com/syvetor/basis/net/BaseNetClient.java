package com.syvetor.basis.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Base of the clients of the own server (AccountApi, ApiRequester, DramaNetModel, ...): the application
 * context and the app's one Volley queue, and the client's service path.
 *
 * <p>A client names its service path by overriding one of {@link #getFunName()}, {@link #getPath()},
 * {@link #getEndpoint()}, {@link #getBaseUrl()} or {@link #getRequestPath()}; each of them answers the one
 * before it unless overridden, so the others, and {@link #getHost()} with its twins, answer the same path.
 */
public abstract class BaseNetClient {
    private static RequestQueue sharedQueue;

    protected final Context context;
    /** The context again, under the names the clients read it by. */
    protected final Context baseParams;
    protected final Context requestTemplate;
    protected final RequestQueue requestQueue;

    protected BaseNetClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.baseParams = this.context;
        this.requestTemplate = this.context;
        this.requestQueue = getRequestQueue(this.context);
    }

    /** The app's one request queue. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (sharedQueue == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            sharedQueue = Volley.newRequestQueue(app);
        }
        return sharedQueue;
    }

    // ==================== the service path ====================

    protected String getFunName() {
        return "";
    }

    protected String getPath() {
        return getFunName();
    }

    protected String getEndpoint() {
        return getPath();
    }

    protected String getBaseUrl() {
        return getEndpoint();
    }

    protected String getRequestPath() {
        return getBaseUrl();
    }

    protected String getApiPath() {
        return getRequestPath();
    }

    protected String getAccountPath() {
        return getEndpoint();
    }

    protected String getHost() {
        return getRequestPath();
    }

    protected String getServerHost() {
        return getHost();
    }

    protected String getRequestHost() {
        return getHost();
    }
}
