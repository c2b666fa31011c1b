package com.telmeno.core.contentsdk.base.network;

public interface NetworkConstants {

    String TAG = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

    interface ConfigKeys{
        String CONFIG_KEY = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    interface ErrorCodes {
        int CODE_1 = -11110001;
        int CODE_2 = -11110002;
        int CODE_3 = -11110003;
        int CODE_4 = -11110004;
        int CODE_5 = -11110005;
    }


}
