/*
 * Saves, reads and removes string values in one named MMKV store, taking the key and value from a
 * JSONObject. Each method adds a decoded prefix to the caller's key. Reads fall back to the cache
 * SharedPrefs under the same prefixed key.
 */
package unnamed;

import android.content.Context;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.MmkvManager;
import com.syvetor.basis.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

/**
 * 基于 MMKV 的缓存读写类
 */
public class CacheHelper {

    /**
     * The store name is decoded once, when the class loads, and is shared by all three methods.
     */
    private static final String cacheName = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void removeCachedValue(JSONObject param) {
        // optString yields an empty string when the field is absent, so a missing key still
        // reaches storage with the prefix alone.
        String key = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        MMKV mmkv = MmkvManager.getInstance().getMmkv(cacheName);
        if (null != mmkv) {
            // Only MMKV is cleared, so an entry in SharedPrefs under the same key can still be
            // returned by getCachedValue.
            mmkv.remove(StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
        }
    }

    public static boolean saveCachedValue(JSONObject param) {
        String key = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String value = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        MMKV mmkv = MmkvManager.getInstance().getMmkv(cacheName);
        if (null != mmkv) {
            // Returns MMKV's own success flag. It returns false when the store is unavailable.
            return mmkv.encode(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, value);
        }
        return false;
    }

    public static String getCachedValue(JSONObject param) {
        String key = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String defValue = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String result = "";
        MMKV mmkv = MmkvManager.getInstance().getMmkv(cacheName);
        if (null != mmkv) {
            result = mmkv.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, defValue);
        }

        // MMKV 中未取到值时，从 SharedPrefs 中读取
        if (defValue.equals(result)) {
            // The fallback also runs when MMKV holds a value equal to the default. With default
            // "x" and stored "x", SharedPrefs is read, and its value wins if present.
            Context ctx = AppContext.getContext();
            result = SharedPrefs.getCachePrefs(ctx).getString(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, defValue);
        }

        return result;
    }
}
