/*
 * Static logging helpers wrap android.util.Log behind a global switch and a per-tag LogFilter.
 * Each writing method first calls isLoggable, which needs both the switch on and the tag not
 * filtered. It then turns the caller's tag into the final tag with buildTag and drops a null
 * message. Finally it writes at its level, some cutting long text into 4000-character pieces and
 * some also appending a line to a file. The wrappers info, error and the two block methods reach
 * the same checks through warn, infoAndSave and errorAndSave. Every method also times itself and
 * prints to standard output only when the elapsed milliseconds exceed a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.utils.FileStore;

public class LogUtil {
    public static final int MAX_CHUNK_LENGTH = 4000;
    public static final int CHUNK_COUNT_LIMIT = 4;
    /**
     * buildTag returns a tag unchanged when it already starts with this prefix.
     */
    private static final String TAG_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Off until setLoggingEnabled(true) is called; while false, isLoggable returns false and no
     * method here writes to Log or to the file.
     */
    private static boolean loggingEnabled = false;

    /**
     * Warn level, the message goes out whole with no chunking, and a null message writes nothing.
     */
    public static void warn(String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        if (isLoggable(str)) {
            String buildTag = buildTag(str);
            if (str2 == null) {
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1698407880942L) {
                    System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            Log.w(buildTag, str2);
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1698407880942L) {
            System.out.println(currentTimeMillis3 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Passes false for saving, so this path never appends to the log file.
     */
    public static void info(String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        infoAndSave(str, str2, false);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880942L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A single static flag, so the change applies to every caller in the process.
     */
    public static void setLoggingEnabled(boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        loggingEnabled = z;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880942L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * With a 9500-character message the loop logs two 4000-character pieces and then the last 1500
     * as a third call. With 30000 characters five pieces use 20000 and the remaining 10000 go out
     * in one call.
     */
    public static void infoAndSave(String str, String str2, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        if (isLoggable(str)) {
            String buildTag = buildTag(str);
            if (str2 == null) {
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1698407880942L) {
                    System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            // Long messages are split into chunks, at most five, the rest goes out in one piece
            int i = 0;
            // Keeps the full text because the loop below reassigns str2 to ever shorter tails.
            String message = str2;
            while (str2.length() > 4000 && i <= 4) {
                Log.i(buildTag, str2.substring(0, 4000));
                str2 = str2.substring(4000);
                i++;
            }
            Log.i(buildTag, str2);
            // The file line is built from the full message and tag rather than the chunks, and
            // ends with a CR LF pair.
            if (z) {
                FileStore.appendText(((com.telmeno.core.base.common.config.LogConfig) null).logFilePath,
                        com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + buildTag + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + message + "\r\n");
            }
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1698407880942L) {
            System.out.println(currentTimeMillis3 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The throwable is handed to Log.d with the message, but a null message returns early, so the
     * throwable is then not logged either.
     */
    public static void debugWithThrowable(String str, String str2, Throwable th) {
        long currentTimeMillis = System.currentTimeMillis();
        if (isLoggable(str)) {
            String buildTag = buildTag(str);
            if (str2 == null) {
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1698407880942L) {
                    System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            Log.d(buildTag, str2, th);
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1698407880942L) {
            System.out.println(currentTimeMillis3 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Five separate warn calls, with four fixed decoded lines around the message line. Since str2
     * is joined by string concatenation, a null str2 prints as the text "null" instead of being
     * dropped.
     */
    public static void warnBlock(String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        warn(str, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        warn(str, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        warn(str, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + str2);
        warn(str, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        warn(str, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880942L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The filter is asked about the raw tag the caller passed, before buildTag adds any prefix.
     */
    private static boolean isLoggable(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        if (loggingEnabled) {
            boolean z = !com.telmeno.core.base.log.LogFilter.getInstance().isFiltered(str);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1698407880942L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return z;
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1698407880942L) {
            System.out.println(currentTimeMillis3 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    /**
     * Allows nine full pieces instead of five. A 40000-character message logs nine 4000-character
     * pieces, 36000 in all, then the last 4000 as a tenth call.
     */
    public static void debugLong(String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        if (isLoggable(str)) {
            String buildTag = buildTag(str);
            if (str2 == null) {
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1698407880942L) {
                    System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            int i = 0;
            // The counter limit stops the loop even while the text is still longer than 4000,
            // leaving the whole tail for the final call.
            while (str2.length() > 4000 && i <= 8) {
                Log.d(buildTag, str2.substring(0, 4000));
                str2 = str2.substring(4000);
                i++;
            }
            Log.d(buildTag, str2);
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1698407880942L) {
            System.out.println(currentTimeMillis3 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same splitting as debug, at verbose level: at most five 4000-character pieces, then the
     * remainder in one call.
     */
    public static void verboseLong(String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        if (isLoggable(str)) {
            String buildTag = buildTag(str);
            if (str2 == null) {
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1698407880942L) {
                    System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            int i = 0;
            while (str2.length() > 4000 && i <= 4) {
                Log.v(buildTag, str2.substring(0, 4000));
                str2 = str2.substring(4000);
                i++;
            }
            Log.v(buildTag, str2);
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1698407880942L) {
            System.out.println(currentTimeMillis3 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Five 4000-character pieces at most, then the rest in one Log.d call. A 12000-character
     * message gives three calls of 4000 each, the last one from the final Log.d.
     */
    public static void debug(String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        if (isLoggable(str)) {
            String buildTag = buildTag(str);
            if (str2 == null) {
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1698407880942L) {
                    System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            int i = 0;
            while (str2.length() > 4000 && i <= 4) {
                Log.d(buildTag, str2.substring(0, 4000));
                str2 = str2.substring(4000);
                i++;
            }
            Log.d(buildTag, str2);
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1698407880942L) {
            System.out.println(currentTimeMillis3 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Goes through info, so a long message line is chunked by infoAndSave and never written to the
     * file.
     */
    public static void infoBlock(String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        info(str, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        info(str, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        info(str, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + str2);
        info(str, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        info(str, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880942L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * th must not be null, since its message is read unconditionally.
     */
    public static void logException(String str, Throwable th) {
        long currentTimeMillis = System.currentTimeMillis();
        if (isLoggable(str)) {
            String message = th.getMessage();
            // Without a message the stack trace goes to standard error, bypassing Log and the tag.
            // With a message only the text is sent through error, which repeats the isLoggable
            // check and logs no stack trace.
            if (message == null) {
                th.printStackTrace();
            } else {
                error(str, message);
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880942L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds a new LogWriter on every call, and the tag may be null.
     */
    public static LogWriter createLogger(@Nullable String str) {
        long currentTimeMillis = System.currentTimeMillis();
        LogWriter logWriter = new LogWriter(str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880942L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return logWriter;
    }

    /**
     * Reports only the global switch, not whether a given tag passes the LogFilter.
     */
    public static boolean isLoggingEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = loggingEnabled;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880942L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return z;
    }

    /**
     * Error level with no chunking, so a very long message is passed to Log.e in one call. When z
     * is true the same full text is also appended to the file with a CR LF ending.
     */
    public static void errorAndSave(String str, String str2, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        if (isLoggable(str)) {
            String buildTag = buildTag(str);
            if (str2 == null) {
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1698407880942L) {
                    System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            Log.e(buildTag, str2);
            if (z) {
                FileStore.appendText(((com.telmeno.core.base.common.config.LogConfig) null).logFilePath,
                        com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + buildTag + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + str2 + "\r\n");
            }
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1698407880942L) {
            System.out.println(currentTimeMillis3 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The three branches, in order: null or empty (TextUtils.isEmpty covers both) gives a fixed
     * decoded tag; a tag already starting with TAG_PREFIX is returned unchanged; any other tag
     * gets a decoded string put in front of it.
     */
    private static String buildTag(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(str)) {
            String decode = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1698407880942L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return decode;
        } else if (str.startsWith(TAG_PREFIX)) {
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1698407880942L) {
                System.out.println(currentTimeMillis3 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return str;
        } else {
            // The text put in front comes from its own decode call, not from the TAG_PREFIX field.
            String str2 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + str;
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis4 > 1698407880942L) {
                System.out.println(currentTimeMillis4 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return str2;
        }
    }

    /**
     * Same as errorAndSave with saving off, so only Log.e is used.
     */
    public static void error(String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        errorAndSave(str, str2, false);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1698407880942L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
