/*
 * Looks up a value stored against a key in one of three places: the first clipboard item, the
 * first row of a content provider query, or a text file handled by FileStore. The clipboard and
 * provider readers split a string into exactly two parts and return the second part only when the
 * first equals the key. The file loader fills one process-wide cache under a class lock. If it
 * finds nothing, it falls back to DeviceInfo.getAndroidId and appends that value to the file. Each
 * method times itself and prints the elapsed time only above a fixed threshold.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.utils.FileStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipboardKeyStore {
    /**
     * Shared by all keys: once set, loadCachedValue returns it for any key without reading the
     * file again.
     */
    private static volatile String cachedValue = null;
    private static final String keySuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String storageKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 从剪切板读取值
     *
     * @param context 上下文
     * @param key     键
     * @return 值
     */
    public static String readClipboardValue(Context context, String key) {
        long start = System.currentTimeMillis();
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                // Only the first clip item is read, and only its text form, so a clip holding just
                // a URI or an intent yields null text and falls through to the empty result.
                ClipData.Item item = clipData.getItemAt(0);
                CharSequence text = item.getText();
                if (text != null) {
                    String[] pairs = text.toString().split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The split must give exactly two pieces, and the first must match the key.
                    // For key "abc", a clip of "abc", separator, "xyz" returns "xyz". A clip with
                    // a second separator gives three pieces and returns "".
                    if (pairs != null && pairs.length == 2 && !TextUtils.isEmpty(pairs[0]) && pairs[0].equals(key)) {
                        String result = pairs[1];
                        long diff = System.currentTimeMillis() - start;
                        if (diff > 1698407880939L) {
                            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return result;
                    }
                }
            }
        }
        long diff2 = System.currentTimeMillis() - start;
        if (diff2 > 1698407880939L) {
            System.out.println(diff2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Callers get an empty string, never null, when the clipboard service, clip, text or key
        // match is missing.
        return "";
    }

    /**
     * 通过 contentProvider 获取值
     *
     * @param context 上下文
     * @param key     键
     * @return 值
     */
    public static String queryProviderValue(Context context, String key) {
        long start = System.currentTimeMillis();
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String result = "";
        Uri contentUri = Uri.withAppendedPath(uri, result);
        Cursor cursor = null;
        try {
            // A failed query, a missing column or a null column value is caught below, and the
            // method returns "".
            cursor = contentResolver.query(contentUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String content = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                String[] pairs = content.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (pairs != null && pairs.length == 2 && !TextUtils.isEmpty(pairs[0]) && pairs[0].equals(key)) {
                    result = pairs[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed whether or not parsing succeeded. The timing check also runs on
            // every path.
            if (cursor != null) {
                cursor.close();
            }
            long diff = System.currentTimeMillis() - start;
            if (diff > 1698407880940L) {
                System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return result;
    }

    /**
     * 加载缓存的值
     *
     * @param context 上下文
     * @param key     键
     * @return 值
     */
    public static String loadCachedValue(Context context, String key) {
        long start = System.currentTimeMillis();
        String value;
        try {
            // Double-checked locking on the volatile field: the unsynchronized read skips the lock
            // once a value exists, and the second check stops two threads from both loading and
            // appending.
            if (cachedValue == null) {
                synchronized (ClipboardKeyStore.class) {
                    if (cachedValue == null) {
                        String keyToFind = key + keySuffix;
                        value = FileStore.readText(context, storageKey);
                        // The decoded prefix and suffix wrap the key plus keySuffix, so the match
                        // should cover one stored line for this key.
                        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}) + keyToFind + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Matcher matcher = pattern.matcher(value);
                        if (matcher.find()) {
                            String found = matcher.group();
                            if (!TextUtils.isEmpty(found)) {
                                // Newlines are stripped first so the value taken from the split
                                // carries no line break.
                                found = found.replace("\n", "");
                                String[] split = found.split(keySuffix);
                                // Fewer than two pieces means the line had no value after the key.
                                // The cache then stays unset and the fallback below runs.
                                if (split.length >= 2) {
                                    cachedValue = split[1];
                                }
                            }
                        }
                        // Nothing stored yet: fall back to the device value and persist it
                        if (TextUtils.isEmpty(cachedValue)) {
                            cachedValue = DeviceInfo.getAndroidId(context);
                            if (!TextUtils.isEmpty(cachedValue)) {
                                // Written as key, suffix, value plus a newline, the same shape the
                                // pattern above reads back on a later load. An empty device value
                                // is not written, and being non-null it is still returned from
                                // then on.
                                FileStore.appendText(context, storageKey, key + keySuffix + cachedValue, "\n");
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            long diff = System.currentTimeMillis() - start;
            if (diff > 1698407880939L) {
                System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw e;
        }
        value = cachedValue;
        long diff = System.currentTimeMillis() - start;
        if (diff > 1698407880939L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }
}
