/*
 * Stores and reads a few values in one MMKV store opened by the id in mmkvId: a string with the
 * time it was saved, a long, and a second string. No handle is cached here, since every accessor
 * asks getMmkv for the store again. Reads fall back to an empty string or 0 when a key was never
 * written. saveStringWithTimestamp is the only method that writes timestampKey, so getTimestamp
 * tells when getStoredString's value was last saved.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.utils.MmkvUtils;
import com.tencent.mmkv.MMKV;

public class MmkvPrefs {

    /**
     * The store id and the four keys are decoded once, when the class loads, and every read and
     * write depends on them. Changing one of them leaves data already saved under the old name out
     * of reach.
     */
    private static final String mmkvId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String stringKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String timestampKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String longKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String valueKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static MMKV getMmkv() {
        long startTime = System.currentTimeMillis();
        // Opens the store by id through the shared helper; each method below calls this again
        // rather than holding a reference.
        MMKV mmkv = MmkvUtils.mmkvWithId(mmkvId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880581L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mmkv;
    }

    public static String getStoredString() {
        long startTime = System.currentTimeMillis();
        // With an empty-string default, a value that was never saved and a saved empty string look
        // the same to callers.
        String value = getMmkv().getString(stringKey, "");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880581L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    public static void saveStringWithTimestamp(String value) {
        long startTime = System.currentTimeMillis();
        getMmkv().encode(stringKey, value);
        // Written right after the string so that it marks that save. It is wall-clock
        // milliseconds, so it moves if the device clock is changed; each encode looks the store up
        // again.
        getMmkv().encode(timestampKey, System.currentTimeMillis());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880581L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static long getTimestamp() {
        long startTime = System.currentTimeMillis();
        // A result of 0 means saveStringWithTimestamp has not run, because that method writes the
        // current time on every call.
        long value = getMmkv().getLong(timestampKey, 0);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880581L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    public static void saveLongValue(long value) {
        long startTime = System.currentTimeMillis();
        getMmkv().encode(longKey, value);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880581L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static long getLongValue() {
        long startTime = System.currentTimeMillis();
        // The default of 0 cannot be told apart from a stored 0.
        long value = getMmkv().getLong(longKey, 0);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880581L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    public static void saveValue(String valueToKeep) {
        long startTime = System.currentTimeMillis();
        // Uses its own key, apart from stringKey, so this string and the timestamped one never
        // overwrite each other; no save time is kept for it.
        getMmkv().encode(valueKey, valueToKeep);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880581L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static String getSavedValue() {
        long startTime = System.currentTimeMillis();
        String value = getMmkv().getString(valueKey, "");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880581L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }
}
