/*
 * Static helpers that turn millisecond values into display text. formatTimeAgo picks a relative
 * minute or hour phrase, or a date, by how long ago a timestamp was. formatDuration splits a
 * length of time into hours, minutes and seconds, each padded through padTwoDigits, with patterns
 * taken from StringDecoder.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

import com.syvetor.vipgift.StringDecoder;

/**
 * 时间格式化工具类
 */
public class TimeFormatUtils {

    /**
     * 60,000 ms; HOUR_MILLIS is 3,600,000 and DAY_MILLIS 86,400,000.
     */
    public static final long MINUTE_MILLIS = 60 * 1000;
    public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * 格式化距今的时间差
     *
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    public static String formatTimeAgo(long timestamp) {
        long startTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the under-a-minute
        // branch.
        long diff = now - timestamp;
        String result;

        // 小于1分钟
        if (diff < MINUTE_MILLIS) {
            result = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // 小于1小时
        else if (diff < HOUR_MILLIS) {
            // Integer division truncates: a diff of 150,000 ms gives 2 minutes, and 3,599,999 ms
            // gives 59.
            int minutes = (int) (diff / 1000 / 60);
            result = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), minutes);
        }
        // 小于24小时
        else if (diff < DAY_MILLIS) {
            int hours = (int) (diff / 1000 / 60 / 60);
            result = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), hours);
        }
        // 24小时及以上，显示日期
        else {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe. It
            // uses the default locale, and format receives the long boxed as a Number of epoch
            // milliseconds.
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
            result = sdf.format(timestamp);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880760L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    /**
     * 格式化时长（毫秒转为时分秒）
     *
     * @param millis 毫秒数
     * @return 格式化后的时长字符串
     */
    public static String formatDuration(long millis) {
        long startTime = System.currentTimeMillis();
        // Zero and negative durations return a fixed string without any formatting.
        if (millis <= 0) {
            String result = StringDecoder.decode(new byte[]{}, new byte[]{});
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880760L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return result;
        }

        // For 3,725,000 ms this gives 1 hour, 125,000 % ... no remainder steps: 125,000 ms left
        // gives 2 minutes, and 5,000 ms left gives 5 seconds, padded to 01, 02 and 05. Hours do
        // not wrap at 24, so 90,000,000 ms gives 25.
        long hours = millis / HOUR_MILLIS;
        long minutes = (millis % HOUR_MILLIS) / MINUTE_MILLIS;
        long seconds = (millis % MINUTE_MILLIS) / 1000;

        String result = String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, new byte[]{}),
            padTwoDigits((int) hours),
            padTwoDigits((int) minutes),
            padTwoDigits((int) seconds));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880760L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    public static String padTwoDigits(int n) {
        long startTime = System.currentTimeMillis();
        // Only values under 10 go through the pattern. Values of 10 and above, including 100, come
        // back as plain digits.
        String result = n < 10
                ? String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), n)
                : Integer.toString(n);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880760L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }
}
