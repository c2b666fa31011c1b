/*
 * Keeps one process-wide map from an ad position key to its AdSourceIDConfig, loaded from
 * AdSourceIDConfigStore. reload creates the single instance on first use and replaces its map with
 * what the store returns; refresh and clear both end in reload, so clear empties the current map
 * and then loads it again. getInstance throws IllegalStateException until reload has run at least
 * once, directly or through refresh or clear, so loading must come before any read. Each method
 * times itself and prints the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.cache.AdSourceIDConfigStore;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

public class AdSourceConfigCache {

    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Assigned only inside reload; stays null until the first reload, refresh or clear.
     */
    private static AdSourceConfigCache instance = null;

    /**
     * Replaced as a whole on every reload by the store's map rather than filled in place, so it is
     * null only if the store returned null.
     */
    private Map<String, AdSourceIDConfig> configMap = new HashMap<>();

    private AdSourceConfigCache() {

    }

    /**
     * The Context argument is never read, which is why refresh can pass null.
     */
    @Deprecated
    public static void reload(Context context) {
        long start = System.currentTimeMillis();
        if (instance == null) {
            instance = new AdSourceConfigCache();
        }
        instance.configMap = AdSourceIDConfigStore.getAll();
        LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + instance.configMap.toString());
        long end = System.currentTimeMillis() - start;
        if (end > 1698407880378L) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void clear() {
        long start = System.currentTimeMillis();
        if (instance != null) {
            // Clearing in place empties the map object that earlier getConfigMap callers may still
            // hold, before refresh swaps in the store's map.
            instance.configMap.clear();
        }
        // Runs even when no instance exists yet, so clear also performs the first creation and
        // load.
        refresh();
        long end = System.currentTimeMillis() - start;
        if (end > 1698407880378L) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void refresh() {
        long start = System.currentTimeMillis();
        reload(null);
        long end = System.currentTimeMillis() - start;
        if (end > 1698407880378L) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static AdSourceConfigCache getInstance() {
        long start = System.currentTimeMillis();
        // Thrown when no reload, refresh or clear has run yet in this process.
        if (null == instance) {
            IllegalStateException illegalStateException =
                    new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long end = System.currentTimeMillis() - start;
            if (end > 1698407880378L) {
                System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw illegalStateException;
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1698407880378L) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    public Map<String, AdSourceIDConfig> getConfigMap() {
        long start = System.currentTimeMillis();
        // The substitute empty map is not stored in configMap, so anything put into it is lost and
        // the next call returns a different empty map.
        if (configMap == null) {
            Map<String, AdSourceIDConfig> adSourceIDConfigMap = new HashMap<>();
            long end = System.currentTimeMillis() - start;
            if (end > 1698407880378L) {
                System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adSourceIDConfigMap;
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1698407880378L) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return configMap;
    }

    public AdSourceIDConfig getConfig(String adPosition) {
        long start = System.currentTimeMillis();
        if (configMap == null) {
            long end = System.currentTimeMillis() - start;
            if (end > 1698407880379L) {
                System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // A missing key and a key mapped to null both produce null, so callers cannot tell the two
        // apart.
        if (configMap.containsKey(adPosition)) {
            AdSourceIDConfig config = configMap.get(adPosition);
            long end = System.currentTimeMillis() - start;
            if (end > 1698407880379L) {
                System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return config;
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1698407880379L) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }


}
