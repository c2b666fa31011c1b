package com.syvetor.vipgift;

/** The string decoder under the name that Kotlin files call: {@link StringDecoder}. */
public final class illIIl {
    public static String li1llI1ll(byte[] data, byte[] key) {
        return StringDecoder.decode(data, key);
    }
}
