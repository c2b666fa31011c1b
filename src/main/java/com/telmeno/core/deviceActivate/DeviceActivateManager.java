package com.telmeno.core.deviceActivate;

/** The ad engine's name for {@link DeviceActivationManager}: the same manager. */
public final class DeviceActivateManager extends DeviceActivationManager {

    private DeviceActivateManager() {
    }
}
