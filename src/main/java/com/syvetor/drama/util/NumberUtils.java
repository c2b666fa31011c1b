/*
 * Gives decimal arithmetic, rounding and formatting helpers built on BigDecimal. Double arguments
 * are first turned into text with Double.toString, so the printed decimal is used instead of the
 * binary value, which keeps 0.1 + 0.2 at 0.3. String arguments go to new BigDecimal, which throws
 * NumberFormatException on text that is not a number. Methods with a scale reject a negative one
 * and round HALF_UP. Formatting uses DecimalFormat patterns that are decoded on each call.
 */
package com.syvetor.drama.util;

import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {
    /**
     * Fractional digits used by the two default-scale divide helpers.
     */
    private static final int defaultScale = 10;

    /**
     * Takes the exact decimal product, then rounds it through roundDouble. For example, 1.1 * 1.1
     * = 1.21, which becomes 1.2 at scale 1. A negative scale throws from roundDouble, after the
     * product is computed.
     */
    public static double multiplyScaled(double a, double b, int scale) {
        BigDecimal first = new BigDecimal(Double.toString(a));
        BigDecimal second = new BigDecimal(Double.toString(b));
        BigDecimal product = first.multiply(second);
        return roundDouble(product.doubleValue(), scale);
    }

    /**
     * Delegates unchanged to formatNumber.
     */
    public static String formatDouble(double d) {
        return formatNumber(d);
    }

    /**
     * Rounds HALF_UP to scale fractional digits. For example, 2.345 at scale 2 gives 2.35, because
     * Double.toString yields "2.345" and not its binary approximation.
     */
    public static double roundDouble(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(
                    new byte[] {}
                    ,
                    new byte[] {}));
        } else {
            BigDecimal decimal = new BigDecimal(Double.toString(value));
            return decimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    /**
     * Returns the exact, unrounded difference.
     */
    public static BigDecimal subtractStrings(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b));
    }

    /**
     * The remainder takes the dividend's sign and is then set to scale digits, so "-7" and "3" at
     * scale 2 give "-1.00". A zero divisor throws ArithmeticException.
     */
    public static String remainderString(String a, String b, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(
                    new byte[] {}
                    ,
                    new byte[] {}));
        } else {
            BigDecimal dividend = new BigDecimal(a);
            BigDecimal divisor = new BigDecimal(b);
            return dividend.remainder(divisor).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    /**
     * Both ends are included, so randomInt(3) returns a value from 0 to 3.
     */
    public static int randomInt(int max) {
        return randomInRange(0, max);
    }

    /**
     * compareTo ignores scale, so "1.0" against "1.00" counts as equal and returns false.
     */
    public static boolean isGreaterThan(String a, String b) {
        BigDecimal bigA = new BigDecimal(a);
        BigDecimal bigB = new BigDecimal(b);
        return bigA.compareTo(bigB) > 0;
    }

    // Counts of ten thousand and more are shown in units of ten thousand with one decimal place
    public static String formatCount(long count) {
        // Zero and negative counts map to one fixed decoded label instead of a number.
        if (count <= 0L) {
            return StringDecoder.decode(
                    new byte[] {}
                    ,
                    new byte[] {});
        } else if (count < 10000L) {
            return String.valueOf(count);
        } else {
            // For example, 123456 becomes 12.3456, which rounds to 12.3, and 15000 gives 1.5.
            double value = (double) count / 10000.0;
            BigDecimal decimal = new BigDecimal(Double.toString(value));
            double scaled = decimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The double is concatenated through Double.toString, so 10000 shows as "1.0" followed
            // by the decoded suffix.
            return scaled +
                    StringDecoder.decode(
                            new byte[] {}
                            ,
                            new byte[] {});
        }
    }

    /**
     * Signals a negative scale with the checked IllegalAccessException, so callers must catch or
     * declare it. For example, "5" minus "1.235" at scale 2 gives "3.77".
     */
    public static String subtractWithScale(String a, String b, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException(StringDecoder.decode(
                    new byte[] {}
                    ,
                    new byte[] {}));
        } else {
            BigDecimal minuend = new BigDecimal(a);
            BigDecimal subtrahend = new BigDecimal(b);
            BigDecimal difference = minuend.subtract(subtrahend);
            return difference.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    /**
     * No rounding is applied, so 0.3 - 0.1 yields 0.2 instead of 0.19999999999999998.
     */
    public static double subtractDoubles(double a, double b) {
        BigDecimal first = new BigDecimal(Double.toString(a));
        BigDecimal second = new BigDecimal(Double.toString(b));
        return first.subtract(second).doubleValue();
    }

    /**
     * For example, "1.5" times "1.5" is 2.25, which gives "2.3" at scale 1 under HALF_UP.
     */
    public static String multiplyWithScale(String a, String b, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(
                    new byte[] {}
                    ,
                    new byte[] {}));
        } else {
            BigDecimal multiplicand = new BigDecimal(a);
            BigDecimal multiplier = new BigDecimal(b);
            return multiplicand.multiply(multiplier).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    /**
     * Like subtractWithScale, this throws the checked IllegalAccessException on a negative scale.
     */
    public static String addStrings(String a, String b, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException(StringDecoder.decode(
                    new byte[] {}
                    ,
                    new byte[] {}));
        } else {
            BigDecimal augend = new BigDecimal(a);
            BigDecimal addend = new BigDecimal(b);
            return augend.add(addend).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    /**
     * Divides to ten digits, so 1.0 / 3.0 gives 0.3333333333. A zero divisor throws
     * ArithmeticException.
     */
    public static double divideDoubleDefault(double dividend, double divisor) {
        return divideScaled(dividend, divisor, defaultScale);
    }

    /**
     * Returns the exact product converted back to double, with no rounding step.
     */
    public static double multiplyDoubles(double a, double b) {
        BigDecimal multiplicand = new BigDecimal(Double.toString(a));
        BigDecimal multiplier = new BigDecimal(Double.toString(b));
        return multiplicand.multiply(multiplier).doubleValue();
    }

    /**
     * The exact sum is turned back into a double before formatting, so digits beyond a double's
     * precision are lost.
     */
    public static String formatSum(String a, String b) {
        BigDecimal sum = new BigDecimal(a).add(new BigDecimal(b));
        DecimalFormat format = new DecimalFormat(StringDecoder.decode(
                new byte[] {}
                ,
                new byte[] {}));
        return format.format(sum.doubleValue());
    }

    public static String roundString(String value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(
                    new byte[] {}
                    ,
                    new byte[] {}));
        } else {
            BigDecimal decimal = new BigDecimal(value);
            return decimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    // Random integer between a and b, both inclusive
    public static int randomInRange(int a, int b) {
        // Equal bounds return at once, with no random draw.
        if (a == b) {
            return a;
        } else {
            double random = Math.random();
            // Math.random lies in [0, 1), so random * range + a lies in [a, b + 1), and truncation
            // then gives a to b. For example, a = 2 and b = 4 give range 3 and the results 2, 3 or
            // 4.
            int range = b - a + 1;
            return (int) (random * range + a);
        }
    }

    /**
     * Text that does not parse as a double is returned unchanged instead of failing.
     */
    public static String formatNumberString(String input) {
        try {
            DecimalFormat format = new DecimalFormat(StringDecoder.decode(
                    new byte[] {}
                    ,
                    new byte[] {}));
            // A null input throws NullPointerException from parseDouble, which is not caught here.
            return format.format(Double.parseDouble(input));
        } catch (NumberFormatException e) {
            return input;
        }
    }

    /**
     * Stops at exactly scale digits, so a non-terminating quotient does not throw. For example,
     * "1" divided by "3" at scale 4 gives "0.3333".
     */
    public static String divideStrings(String dividend, String divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(
                    new byte[] {}
                    ,
                    new byte[] {}));
        } else {
            BigDecimal a = new BigDecimal(dividend);
            BigDecimal b = new BigDecimal(divisor);
            return a.divide(b, scale, RoundingMode.HALF_UP).toString();
        }
    }

    /**
     * Returns the exact product as a BigDecimal, with no scale applied.
     */
    public static BigDecimal multiplyToDecimal(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b));
    }

    /**
     * Returns the exact sum as a BigDecimal, with no scale applied.
     */
    public static BigDecimal addToDecimal(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b));
    }

    /**
     * Uses the ten-digit defaultScale.
     */
    public static String divideStringsDefault(String a, String b) {
        return divideStrings(a, b, defaultScale);
    }

    /**
     * For example, 0.1 + 0.2 returns exactly 0.3.
     */
    public static double addDoubles(double a, double b) {
        BigDecimal bigA = new BigDecimal(Double.toString(a));
        BigDecimal bigB = new BigDecimal(Double.toString(b));
        return bigA.add(bigB).doubleValue();
    }

    /**
     * Works like remainderString but takes and returns BigDecimal values directly.
     */
    public static BigDecimal remainderDecimal(BigDecimal a, BigDecimal b, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(
                    new byte[] {}
                    ,
                    new byte[] {}));
        } else {
            return a.remainder(b).setScale(scale, BigDecimal.ROUND_HALF_UP);
        }
    }

    /**
     * Both doubles pass through Double.toString first, so the quotient is taken from their printed
     * decimal values.
     */
    public static double divideScaled(double dividend, double divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(
                    new byte[] {}
                    ,
                    new byte[] {}));
        } else {
            BigDecimal a = new BigDecimal(Double.toString(dividend));
            BigDecimal b = new BigDecimal(Double.toString(divisor));
            return a.divide(b, scale, RoundingMode.HALF_UP).doubleValue();
        }
    }

    /**
     * The output shape depends entirely on the pattern decoded here.
     */
    public static String formatNumber(double value) {
        DecimalFormat format = new DecimalFormat(StringDecoder.decode(
                new byte[] {}
                ,
                new byte[] {}));
        return format.format(value);
    }
}
