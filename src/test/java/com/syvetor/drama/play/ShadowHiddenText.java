package com.syvetor.drama.play;

import com.syvetor.vipgift.StringDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Hidden strings, which the decoder stand-in gives as "": a test that needs a hidden value that is not empty (a page's
 * state and the state it is compared with) sets {@link #value}, which every decode then answers.
 */
@Implements(StringDecoder.class)
public class ShadowHiddenText {
    static String value = "";

    @Implementation
    public static String decode(byte[] data, byte[] key) {
        return value;
    }
}
