package com.telmeno.core.deviceActivate.operation;

public interface ActivateCallback {

    /** @param notActive the device is not activated */
    void onResult(boolean notActive);

    void onFailure();
}
