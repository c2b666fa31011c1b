package com.sensorsdata.analytics.android.sdk;

/** Stand-in for the Sensors Analytics SDK's SAConfigOptions (see SensorsDataAPI): holds the server URL only. */
public class SAConfigOptions {
    final String serverUrl;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
