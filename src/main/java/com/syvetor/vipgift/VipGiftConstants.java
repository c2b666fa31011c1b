/*
 * Holds shared values for the gift package. Many string fields are fixed at null and two boolean
 * flags at false. A block of strings is produced by StringDecoder when the class initializes, and
 * a few numeric values, some boxed, complete the set. The decoded strings are computed once, when
 * the class is first used, so an exception thrown inside StringDecoder.decode would surface as an
 * ExceptionInInitializerError at that first use.
 */
package com.syvetor.vipgift;

/**
 * Declared final so it cannot be subclassed; it holds only static fields.
 */
public final class VipGiftConstants {

    /**
     * Each text constant here is null, and null is not a constant expression, so callers read
     * these fields at runtime and must null-check before dereferencing them.
     */
    public static final String textConstant01 = null;
    public static final String textConstant02 = null;
    public static final String textConstant03 = null;
    public static final String textConstant04 = null;
    public static final String textConstant05 = null;
    public static final String textConstant06 = null;
    public static final String textConstant07 = null;
    public static final String textConstant08 = null;
    public static final String textConstant09 = null;
    public static final String textConstant10 = null;
    public static final String textConstant11 = null;
    public static final String textConstant12 = null;
    public static final String textConstant13 = null;
    public static final String textConstant14 = null;
    public static final String textConstant15 = null;
    public static final String textConstant16 = null;
    public static final String textConstant17 = null;
    public static final String textConstant18 = null;
    /**
     * 10 * 60 * 1000 = 600,000 milliseconds, which is ten minutes. The int product fits and then
     * widens to long, and as a compile-time constant it is inlined into callers.
     */
    public static final long delayMillis = 10 * 60 * 1000;
    /**
     * Primitive compile-time constant, copied into callers when they compile, so a change here
     * needs those callers recompiled.
     */
    public static final int batchSize = 100;

    public static final String textConstant19 = null;

    public static final String textConstant20 = null;

    public static final String textConstant21 = null;

    public static final String textConstant22 = null;

    public static final String textConstant23 = null;

    public static final String textConstant24 = null;

    public static final String textConstant25 = null;

    public static final String textConstant26 = null;

    public static final String textConstant27 = null;

    public static final String textConstant28 = null;

    public static final String textConstant29 = null;

    public static final String textConstant30 = null;

    public static final String textConstant31 = null;

    public static final String textConstant32 = null;

    public static final String textConstant33 = null;

    public static final String textConstant34 = null;

    /**
     * Constant false, inlined into callers, so code guarded by it is compiled there as never
     * taken.
     */
    public static final boolean flagA = false;

    public static final String textConstant35 = null;

    public static final String textConstant36 = null;

    public static final String textConstant37 = null;

    public static final String textConstant38 = null;

    public static final String textConstant39 = null;

    public static final String textConstant40 = null;

    public static final String textConstant41 = null;

    public static final String textConstant42 = null;

    public static final boolean flagB = false;

    public static final String textConstant43 = null;

    public static final String textConstant44 = null;

    public static final String textConstant45 = null;

    public static final String textConstant46 = null;

    public static final String textConstant47 = null;

    /**
     * Unlike the null fields, these values are computed during class initialization, one decode
     * call per field, and are not inlined into callers.
     */
    public static final String encodedText01 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String encodedText02 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String encodedText03 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String encodedText04 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String encodedText05 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String encodedText06 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String encodedText07 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String encodedText08 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String encodedText09 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String encodedText10 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String encodedText11 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String encodedText12 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String encodedText13 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String encodedText14 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String encodedText15 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String encodedText16 = StringDecoder.decode(new byte[0], new byte[0]);

    /**
     * 2500 * 1000 = 2,500,000, autoboxed to Integer. A boxed field is not a compile-time constant,
     * so compare it with equals or after unboxing.
     */
    public static final Integer maxBytes = 2500 * 1000;
    /**
     * -1L boxed to Long; compare it by value, either with equals or after unboxing, rather than
     * with == against another Long object.
     */
    public static final Long sentinelLong = -1L;
    /**
     * Boxed Integer above 127, outside the range the language guarantees to cache, so == against
     * another boxed 271 may be false; compare with equals.
     */
    public static final Integer codeValue = 271;
}
