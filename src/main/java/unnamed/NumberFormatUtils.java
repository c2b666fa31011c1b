/*
 * Static helpers that format doubles through String.format with patterns returned by
 * StringDecoder.decode, round to one decimal place, turn a byte count into a 1024-based scaled
 * string with a suffix, test whether a string has only digit characters, and find the largest int
 * in an array. The methods share no state and can be called in any order. Each one reads
 * System.currentTimeMillis before and after its work and prints the elapsed milliseconds plus
 * decoded text only when that difference exceeds a fixed constant.
 */
package unnamed;

import java.math.BigDecimal;

import com.syvetor.vipgift.StringDecoder;

public class NumberFormatUtils {

    /**
     * The pattern comes from StringDecoder.decode and is applied in the default locale, so the
     * output depends wholly on the decoded pattern; formatFixed and formatPlain below take the
     * same steps with their own decode calls.
     */
    public static String formatDouble(double value) {
        long startTime = System.currentTimeMillis();
        String s = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        long endTime = System.currentTimeMillis();
        long responseTime = endTime - startTime;
        if (responseTime > 1698407880525L){
            System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s;
    }

    public static String formatFixed(double value) {
        long startTime = System.currentTimeMillis();
        String s = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        long endTime = System.currentTimeMillis();
        long responseTime = endTime - startTime;
        if (responseTime > 1698407880525L){
            System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s;
    }

    public static String formatPlain(double value) {
        long startTime = System.currentTimeMillis();
        String s = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        long endTime = System.currentTimeMillis();
        long responseTime = endTime - startTime;
        if (responseTime > 1698407880525L){
            System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s;
    }

    public static double roundToOneDecimal(double value) {
        long startTime = System.currentTimeMillis();
        // Going through Double.toString makes rounding act on the shortest decimal form instead of
        // the exact binary value: 0.15 becomes "0.15" and rounds HALF_UP to 0.2, while new
        // BigDecimal(0.15) would be 0.1499999… and round to 0.1. NaN or infinite input makes the
        // BigDecimal constructor throw NumberFormatException.
        BigDecimal bd = new BigDecimal(Double.toString(value));
        BigDecimal bd1 = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        double v = bd1.doubleValue();
        long endTime = System.currentTimeMillis();
        long responseTime = endTime - startTime;
        if (responseTime > 1698407880525L){
            System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return v;
    }

    /**
     * 按1024进位换算大小，并拼接对应的单位
     */
    public static String formatFileSize(double size, int scale) {
        // Picks the largest unit that keeps the quotient at or above 1, rounds it HALF_UP to scale
        // digits and appends decoded suffix text.
        long startTime = System.currentTimeMillis();
        double kb = 1024;
        double mb = kb * 1024;
        // The int product 1024*1024*1024 is 1073741824, which still fits in an int, so it is exact
        // before it is widened to double.
        double gb = 1024 * 1024 * 1024;
        double tb = gb * 1024;
        // Values below 1024, including negative sizes, are appended unscaled through Double's
        // string form, so 512 gives "512.0" before the suffix.
        if (size < 1024) {
            String s = size + StringDecoder.decode(new byte[]{}, new byte[]{});
            long endTime = System.currentTimeMillis();
            long responseTime = endTime - startTime;
            if (responseTime > 1698407880525L){
                System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return s;
        } else if (size < mb) {
            // For example size 5000000 with scale 2 falls here only if below mb; as it is not, it
            // goes to the next branch: 5000000 / 1048576 = 4.76837… which rounds to "4.77".
            String s = new BigDecimal(Double.toString(size / kb)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long endTime = System.currentTimeMillis();
            long responseTime = endTime - startTime;
            if (responseTime > 1698407880525L){
                System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return s;
        } else if (size < gb) {
            String s = new BigDecimal(Double.toString(size / mb)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{}) ;
            long endTime = System.currentTimeMillis();
            long responseTime = endTime - startTime;
            if (responseTime > 1698407880525L){
                System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return s;
        } else if (size < tb) {
            String s = new BigDecimal(Double.toString(size / gb)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long endTime = System.currentTimeMillis();
            long responseTime = endTime - startTime;
            if (responseTime > 1698407880525L){
                System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return s;
        } else {
            // NaN fails every comparison above and lands here, as do infinite values; both make
            // the BigDecimal constructor throw NumberFormatException.
            String s = new BigDecimal(Double.toString(size / tb)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long endTime = System.currentTimeMillis();
            long responseTime = endTime - startTime;
            if (responseTime > 1698407880525L){
                System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return s;
        }
    }

    public static boolean isNumeric(String str) {
        long startTime = System.currentTimeMillis();
        // Null counts as not numeric.
        if (str == null) {
            long endTime = System.currentTimeMillis();
            long responseTime = endTime - startTime;
            if (responseTime > 1698407880525L){
                System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // An empty string skips the loop and returns true; Character.isDigit also accepts
        // non-ASCII Unicode digits, while a sign or decimal point, as in "-5" or "1.0", returns
        // false.
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!Character.isDigit(c)) {
                long endTime = System.currentTimeMillis();
                long responseTime = endTime - startTime;
                if (responseTime > 1698407880525L){
                    System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
        }
        long endTime = System.currentTimeMillis();
        long responseTime = endTime - startTime;
        if (responseTime > 1698407880525L){
            System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    public static int maxOf(int[] arr) {
        long startTime = System.currentTimeMillis();
        // An empty array throws ArrayIndexOutOfBoundsException here and a null array throws
        // NullPointerException; the loop then visits arr[0] again, which cannot change max.
        int max = arr[0];
        for (int num : arr) {
            if (num > max) {
                max = num;
            }
        }
        long endTime = System.currentTimeMillis();
        long responseTime = endTime - startTime;
        if (responseTime > 1698407880525L){
            System.out.println(responseTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return max;
    }

}
