package com.syvetor.basis.utils;

/** The byte cipher under the name the bridge and ad requests call: {@link ByteCodec}. */
public final class CryptoUtils {
    private CryptoUtils() {
    }

    public static byte[] encrypt(byte[] data, int key) {
        return ByteCodec.encode(data, key);
    }
}
