package com.syvetor.basis.net;

import com.android.volley.Request;

/** The handle that a client's call answers: the request that it queued, which can be cancelled. */
public class NetResponse {
    private final Request<?> request;

    private NetResponse(Request<?> request) {
        this.request = request;
    }

    public static NetResponse from(Request<?> request) {
        return new NetResponse(request);
    }

    public static NetResponse create(Request<?> request) {
        return from(request);
    }

    public static NetResponse of(Request<?> request) {
        return from(request);
    }

    public Request<?> getRequest() {
        return request;
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }
}
