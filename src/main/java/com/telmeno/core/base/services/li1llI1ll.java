package com.telmeno.core.base.services;

/** {@link ServiceLocator} under the obfuscated name that some callers use. */
public final class li1llI1ll {

    private li1llI1ll() {
    }

    public static <T> T li1llI1ll(Class<T> type) {
        return ServiceLocator.getService(type);
    }
}
