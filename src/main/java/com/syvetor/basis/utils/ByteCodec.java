package com.syvetor.basis.utils;

/**
 * The app's byte cipher for values sent to its servers: each byte is XORed with a mask made from the
 * key and its position; the key goes first so that {@link #decode} can undo it.
 */
public final class ByteCodec {
    private ByteCodec() {
    }

    public static byte[] encode(byte[] data, int key) {
        byte[] out = new byte[data.length + 1];
        out[0] = (byte) key;
        for (int i = 0; i < data.length; i++) {
            out[i + 1] = (byte) (data[i] ^ mask(key, i));
        }
        return out;
    }

    public static byte[] decode(byte[] data) {
        if (data == null || data.length == 0) {
            return new byte[0];
        }
        int key = data[0];
        byte[] out = new byte[data.length - 1];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (data[i + 1] ^ mask(key, i));
        }
        return out;
    }

    private static int mask(int key, int index) {
        return (key * 31 + index * 7) & 0xFF;
    }
}
