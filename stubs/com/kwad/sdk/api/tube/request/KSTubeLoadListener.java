// Stand-in for the Kuaishou content SDK's drama list callback `com.kwad.sdk.api.tube.request.KSTubeLoadListener`, which no registry serves.
package com.kwad.sdk.api.tube.request;

public interface KSTubeLoadListener {
    void onSuccess(KSTubeResult result);

    void onError(int code, String msg);
}
