package com.syvetor.drama.play;

import com.syvetor.drama.util.NumberUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Divisors are hidden strings, which the decoder stand-in gives as "": those divide by 1, numbers as written. */
@Implements(NumberUtils.class)
public class ShadowHiddenNumber {
    @Implementation
    public static String divideStrings(String dividend, String divisor, int scale) {
        return new BigDecimal(dividend).divide(new BigDecimal(divisor.isEmpty() ? "1" : divisor), scale, RoundingMode.HALF_UP).toString();
    }
}
