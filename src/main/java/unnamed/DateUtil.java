/*
 * Formats dates and millisecond times with SimpleDateFormat, and compares times against one fixed
 * reference date string parsed with DEFAULT_PATTERN. Every public method gets its format through
 * getCachedFormat, which keeps one ThreadLocal per pattern-and-locale key in a static map, so each
 * thread reuses its own SimpleDateFormat instance. In the format methods, an empty or null pattern
 * falls back to DEFAULT_PATTERN. A format that can't be built, or an IllegalArgumentException
 * while formatting, gives an empty string instead of an exception. Each method also times itself
 * and prints the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateUtil {

    public static final String PATTERN_SECONDARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String DEFAULT_PATTERN = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Keys are pattern + "|" + locale. The values are ThreadLocals because SimpleDateFormat is not
     * thread-safe, and this plain HashMap is only touched inside the synchronized getCachedFormat.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<String, ThreadLocal<SimpleDateFormat>>();

    /**
     * Treats millis as epoch milliseconds in the default locale and the format's default time
     * zone. For example, millis 0 with DEFAULT_PATTERN formats the start of the epoch.
     */
    public static String formatMillis(long millis, String pattern) {
        long start = System.currentTimeMillis();
        SimpleDateFormat format = getCachedFormat(TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern, Locale.getDefault());
        String str = "";
        // A null format means the pattern could not be turned into a SimpleDateFormat.
        if (format == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880598L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }

        try {
            // The boxed Long takes the Number branch of DateFormat.format(Object), which reads it
            // as an instant in milliseconds.
            str = format.format(Long.valueOf(millis));
        } catch (IllegalArgumentException iae) {
            // formatting failure yields an empty string
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880598L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    /**
     * Same as formatDateInLocale with Locale.getDefault(); an empty pattern is replaced there.
     */
    public static String formatDate(Date reference, String pattern) {
        long start = System.currentTimeMillis();
        String result = formatDateInLocale(reference, pattern, Locale.getDefault());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880598L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * The locale is part of the cache key, so the same pattern in two locales builds two separate
     * formats.
     */
    public static String formatDateInLocale(Date reference, String pattern, Locale locale) {
        long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(pattern)) {
            pattern = DEFAULT_PATTERN;
        }
        String str = "";
        SimpleDateFormat format = getCachedFormat(pattern, locale);
        if (format == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880598L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }

        try {
            str = format.format(reference);
        } catch (IllegalArgumentException iae) {
            // formatting failure yields an empty string
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880598L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    /**
     * Always uses DEFAULT_PATTERN, so only the locale varies, for example in month or day names
     * for pattern letters that spell them out.
     */
    public static String formatDateWithLocale(Date reference, Locale locale) {
        long start = System.currentTimeMillis();
        String result = formatDateInLocale(reference, DEFAULT_PATTERN, locale);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880598L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Parses the fixed reference string on every call with the default-pattern format. Returns
     * true only when reference is strictly later, so equal instants give false.
     */
    public static boolean isAfterReference(Date reference) {
        long start = System.currentTimeMillis();
        SimpleDateFormat format = getCachedFormat(DEFAULT_PATTERN, Locale.getDefault());
        try {
            boolean after = reference.after(format.parse(StringDecoder.decode(new byte[]{}, new byte[]{})));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880598L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return after;
        } catch (ParseException e) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880598L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false; // false when the reference date string can't be parsed
        }
    }

    /**
     * Returns true when the parsed reference instant is strictly earlier than millis. For example,
     * if the reference parses to 1,000 ms, millis 1,000 gives false and 1,001 gives true.
     */
    public static boolean isBeforeReference(long millis) {
        long start = System.currentTimeMillis();
        SimpleDateFormat format = getCachedFormat(DEFAULT_PATTERN, Locale.getDefault());
        try {
            Date date = format.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The null result is handled as well as ParseException, and both give false.
            if (date != null) {
                boolean is = date.getTime() <  millis;
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1698407880598L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return is;
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880598L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        } catch (ParseException e) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880598L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
    }

    /**
     * Goes through formatDate and then formatDateInLocale, so it uses DEFAULT_PATTERN with the
     * default locale.
     */
    public static String formatDefault(Date date) {
        long start = System.currentTimeMillis();
        String result =  formatDate(date, DEFAULT_PATTERN);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880598L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * synchronized serializes lookups and inserts on the map. The returned SimpleDateFormat
     * belongs to the calling thread's ThreadLocal, so callers must not hand it to other threads.
     */
    private static synchronized SimpleDateFormat getCachedFormat(final String pattern, final Locale locale) {
        long start = System.currentTimeMillis();
        // one cached format per pattern and locale
        String cacheKey = pattern + "|" + locale;
        ThreadLocal<SimpleDateFormat> tl = formatCache.get(cacheKey);
        if (tl == null) {
            tl = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    long start = System.currentTimeMillis();
                    SimpleDateFormat result = createFormat();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1698407880598L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return result;
                }

                protected SimpleDateFormat createFormat() {
                    long start = System.currentTimeMillis();
                    SimpleDateFormat sdf = null;
                    try {
                        // A null locale is replaced by Locale.getDefault() when the format is
                        // constructed.
                        sdf = locale == null
                                ? new SimpleDateFormat(pattern, Locale.getDefault())
                                : new SimpleDateFormat(pattern, locale);

                    } catch (Exception e) {
                        // an invalid pattern leaves the format null
                    }
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1698407880598L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return sdf;
                }
            };
            // Calling get() here builds the format for the current thread. The ThreadLocal is
            // cached only when that succeeds, so a bad pattern is retried on every call and never
            // stored.
            if (tl.get() != null) {
                formatCache.put(cacheKey, tl);
            }
        }
        // For a new entry this returns the instance built by the check above; other threads get
        // their own instance from initialValue on first use.
        SimpleDateFormat result = tl.get();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880598L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
