/*
 * Keeps a static map from string keys to TimingMarks objects. Each method except registerTask and
 * getTask looks up its key and, if an entry exists, sets one particular mark on it; unknown keys
 * are silently ignored. registerTask is the only method that adds entries, so it must run before
 * any mark can be recorded for a key. It creates fresh TimingMarks, seeds an offset parsed from
 * the key itself and replaces any earlier entry under that key. getTask returns the stored object,
 * or null, so callers can read the marks back.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import com.syvetor.vipgift.StringDecoder;

public class TaskRegistry {
    /**
     * The key is the exact string given to registerTask, including any offset token; nothing in
     * this class removes entries.
     */
    private static Map<String, TimingMarks> tasks = new HashMap();

    /**
     * Sets the fifth mark; method names do not follow mark order, for example pauseTask sets the
     * base mark and startTask the first.
     */
    public static void stopTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        if (task != null) {
            task.setFifthMark();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sets the ninth mark.
     */
    public static void resumeTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        if (task != null) {
            task.setNinthMark();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sets the base mark rather than a numbered one.
     */
    public static void pauseTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        if (task != null) {
            task.setBaseMark();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sets the tenth mark.
     */
    public static void cancelTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        if (task != null) {
            task.setTenthMark();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sets the first mark.
     */
    public static void startTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        if (task != null) {
            task.setFirstMark();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sets the twelfth mark.
     */
    public static void markTwelfthTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        if (task != null) {
            task.setTwelfthMark();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Returns null when the key was never registered, so callers must check before reading marks.
     */
    public static TimingMarks getTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return task;
    }

    /**
     * Sets the fourteenth mark.
     */
    public static void finishTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        if (task != null) {
            task.setFourteenthMark();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sets the second mark.
     */
    public static void releaseTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        if (task != null) {
            task.setSecondMark();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sets the seventeenth mark.
     */
    public static void suspendTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        if (task != null) {
            task.setSeventeenthMark();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sets the third mark.
     */
    public static void refreshTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        if (task != null) {
            task.setThirdMark();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sets the thirteenth mark.
     */
    public static void flushTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        if (task != null) {
            task.setThirteenthMark();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sets the fourth mark.
     */
    public static void rewindTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        if (task != null) {
            task.setFourthMark();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sets the fifteenth mark.
     */
    public static void renewTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        if (task != null) {
            task.setFifteenthMark();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sets the seventh mark.
     */
    public static void abortTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        if (task != null) {
            task.setSeventhMark();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Stores fresh TimingMarks under the key and seeds their offset mark from a number embedded in
     * the key. A null key makes the StringTokenizer constructor throw NullPointerException before
     * anything is stored.
     */
    public static void registerTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = new TimingMarks();
        // The last argument false means delimiters are skipped and never come back as tokens.
        StringTokenizer tokenizer = new StringTokenizer(key, StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        long offset;

        // The first prefixed token decides the value; it is 0 when none is found or it is not a number
        while (true) {
            if (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                // Tokens without the prefix are skipped, and scanning continues with the next
                // token.
                if (token == null || !token.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    continue;
                }
                try {
                    // replace strips every occurrence of the prefix, not only the leading one.
                    // Long.parseLong accepts a leading minus, so negative offsets are possible,
                    // while out-of-range digits throw. With a prefix P, token P1500 yields 1500,
                    // but P12x fails to parse and yields 0 even if a later token reads P30.
                    offset = Long.parseLong(token.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                    break;
                } catch (Exception e) {
                }
            }
            offset = 0L;
            break;
        }

        task.setOffsetMark(offset);
        // put overwrites any earlier entry for the same key, discarding marks already recorded on
        // it.
        tasks.put(key, task);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sets the sixteenth mark.
     */
    public static void closeTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        if (task != null) {
            task.setSixteenthMark();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sets the eighth mark.
     */
    public static void drainTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        if (task != null) {
            task.setEighthMark();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sets the sixth mark.
     */
    public static void joinTask(String key) {
        long startTime = System.currentTimeMillis();
        TimingMarks task = tasks.get(key);
        if (task != null) {
            task.setSixthMark();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
