/*
 * Holds thirteen string constants, each produced by passing two byte arrays to
 * StringDecoder.decode. As interface fields they are implicitly public, static and final, so each
 * decode runs once, when the interface is first initialized, and the result cannot be reassigned
 * afterwards.
 */
package com.syvetor.drama.router;

import com.syvetor.vipgift.StringDecoder;

/**
 * Callers read these keys by field name; only the decoded text is ever visible to them, never the
 * byte arrays.
 */
public interface RouterKeys {
    /**
     * Every key below follows this same shape: the first array and the second array go to decode
     * together as one call.
     */
    String stringKey1 = StringDecoder.decode(
            new byte[] {}
            ,
            new byte[] {});
    String stringKey2 = StringDecoder.decode(
            new byte[] {}
            ,
            new byte[] {});
    String stringKey3 = StringDecoder.decode(
            new byte[] {}
            ,
            new byte[] {});
    String stringKey4 = StringDecoder.decode(
            new byte[] {}
            ,
            new byte[] {});
    String stringKey5 = StringDecoder.decode(
            new byte[] {}
            ,
            new byte[] {});
    String stringKey6 = StringDecoder.decode(
            new byte[] {}
            ,
            new byte[] {});
    String stringKey7 = StringDecoder.decode(
            new byte[] {}
            ,
            new byte[] {});
    String stringKey8 = StringDecoder.decode(
            new byte[] {}
            ,
            new byte[] {});
    String stringKey9 = StringDecoder.decode(
            new byte[] {}
            ,
            new byte[] {});
    String stringKey10 = StringDecoder.decode(
            new byte[] {}
            ,
            new byte[] {});
    String stringKey11 = StringDecoder.decode(
            new byte[] {}
            ,
            new byte[] {});
    String stringKey12 = StringDecoder.decode(
            new byte[] {}
            ,
            new byte[] {});
    String stringKey13 = StringDecoder.decode(
            new byte[] {}
            ,
            new byte[] {});
}
