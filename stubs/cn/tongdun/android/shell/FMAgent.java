package cn.tongdun.android.shell;

import android.content.Context;

import cn.tongdun.android.shell.inter.FMCallback;

/**
 * Stand-in for the Tongdun device fingerprint SDK (cn.tongdun.android), which no registry serves.
 * It collects nothing and reaches no server: no blackbox is ever made, so the callback is never called
 * and {@link #onEvent(Context)} answers an empty blackbox.
 */
public final class FMAgent {
    private static TDOption option;

    private FMAgent() {
    }

    public static synchronized void init(Context context, TDOption tdOption) {
        option = tdOption;
    }

    /** The blackbox made so far: always empty here. */
    public static String onEvent(Context context) {
        return "";
    }

    public static final class Builder {
        private boolean production;
        private boolean installPackageList = true;
        private boolean sensor = true;
        private FMCallback callback;

        public Builder production(boolean value) {
            production = value;
            return this;
        }

        public Builder disableInstallPackageList() {
            installPackageList = false;
            return this;
        }

        public Builder disableSensor() {
            sensor = false;
            return this;
        }

        public Builder callback(FMCallback value) {
            callback = value;
            return this;
        }

        public TDOption build() {
            return new TDOption(production, installPackageList, sensor, callback);
        }
    }
}
