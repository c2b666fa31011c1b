package com.syvetor.vipgift;

/** The string decoder under the name that AppUtils2 calls: {@link StringDecoder}. */
public final class StringDecryptor {
    private StringDecryptor() {
    }

    public static String decrypt(byte[] data, byte[] key) {
        return StringDecoder.decode(data, key);
    }
}
