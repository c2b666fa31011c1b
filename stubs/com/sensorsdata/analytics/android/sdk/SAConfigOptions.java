package com.sensorsdata.analytics.android.sdk;

/**
 * Stand-in for the Sensors Analytics SDK's SAConfigOptions (the SDK is served by no registry here): the options
 * the SDK starts with, here only the server URL that events would be sent to.
 */
public class SAConfigOptions {
    final String serverUrl;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
