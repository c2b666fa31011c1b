/*
 * Shared network constants: a decoded log tag, a decoded config key, and negative error codes in
 * one block from -11110001 to -11110005.
 */
package com.telmeno.core.contentsdk.base.network;

public interface NetworkConstants {

    String TAG = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

    interface ConfigKeys{
        String CONFIG_KEY = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    interface ErrorCodes {
        int ERROR_UNKNOWN = -11110001;
        int ERROR_JSON = -11110002;
        int ERROR_CONNECT = -11110003;
        int ERROR_TIMEOUT = -11110004;
        int ERROR_NO_NETWORK = -11110005;
    }


}
