package com.telmeno.core.deviceActivate.operation;

import com.telmeno.core.deviceActivate.DeviceActivationManager;

/** Asks whether the device is activated, activating it first if that was not done yet. */
public final class ActivateManager {

    private static final ActivateManager INSTANCE = new ActivateManager();

    private ActivateManager() {
    }

    public static ActivateManager getInstance() {
        return INSTANCE;
    }

    public void queryActivate(ActivateCallback callback) {
        DeviceActivationManager.getInstance().activate(callback);
    }
}
