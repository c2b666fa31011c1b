/*
 * Holds the web layer's shared constants: three nested interfaces of string keys, each worked out
 * once at class initialization by StringDecoder.decode from two byte arrays, and StatusCodes with
 * four integer modes. Since interface fields are implicitly public static final, each group's
 * decode calls run when that group is first used.
 */
package com.syvetor.web;

import com.syvetor.vipgift.StringDecoder;

public interface AppConstants {
    interface PrimaryKeys {
        /**
         * These values come from a method call, so they are not compile-time constants; they are
         * not inlined into callers, and reading one initializes PrimaryKeys.
         */
        String primaryKeyOne = StringDecoder.decode(new byte[]{}, new byte[]{});
        String primaryKeyTwo = StringDecoder.decode(new byte[]{}, new byte[]{});
        String primaryKeyThree = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    interface EndpointKeys {
        /**
         * If any decode call here throws, the first use of EndpointKeys fails with
         * ExceptionInInitializerError and the whole group stays unusable.
         */
        String endpointKeyOne = StringDecoder.decode(new byte[]{}, new byte[]{});
        String endpointKeyTwo = StringDecoder.decode(new byte[]{}, new byte[]{});
        String endpointKeyThree = StringDecoder.decode(new byte[]{}, new byte[]{});
        String endpointKeyFour = StringDecoder.decode(new byte[]{}, new byte[]{});
        String endpointKeyFive = StringDecoder.decode(new byte[]{}, new byte[]{});
        String endpointKeySix = StringDecoder.decode(new byte[]{}, new byte[]{});
        String endpointKeySeven = StringDecoder.decode(new byte[]{}, new byte[]{});
        String endpointKeyEight = StringDecoder.decode(new byte[]{}, new byte[]{});
        String endpointKeyNine = StringDecoder.decode(new byte[]{}, new byte[]{});
        String endpointKeyTen = StringDecoder.decode(new byte[]{}, new byte[]{});
        String endpointKeyEleven = StringDecoder.decode(new byte[]{}, new byte[]{});
        String endpointKeyTwelve = StringDecoder.decode(new byte[]{}, new byte[]{});
        String endpointKeyThirteen = StringDecoder.decode(new byte[]{}, new byte[]{});
        String endpointKeyFourteen = StringDecoder.decode(new byte[]{}, new byte[]{});
        String endpointKeyFifteen = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    interface FallbackKeys {
        String fallbackKeyOne = StringDecoder.decode(new byte[]{}, new byte[]{});
        String fallbackKeyTwo = StringDecoder.decode(new byte[]{}, new byte[]{});
        String fallbackKeyThree = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public interface StatusCodes {
        /**
         * These ints are compile-time constants, so callers inline them; changing one means
         * recompiling every user.
         */
        int MODE_FOUR =4;
        int MODE_ONE =1;
        int MODE_THREE =3;
        int MODE_TWO =2;

    }
}
