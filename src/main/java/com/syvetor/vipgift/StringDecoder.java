package com.syvetor.vipgift;

/**
 * Stand-in for the app's hidden-string decoder: it decodes nothing. The first commit's literals were
 * stripped to empty byte arrays, so every call answers the same empty text.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
