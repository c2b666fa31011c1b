/*
 * Gives one process-wide entry point to the ValidCachePool singleton for looking up valid caches
 * by scene and position and for registering cache listeners. Each method forwards to the pool and
 * returns its answer unchanged, with the same elapsed-time check around each call. The instance
 * comes from a holder class, so it is created lazily on the first getInstance call, and JVM class
 * initialization makes that creation happen only once across threads.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.cache.ValidCache;
import com.telmeno.core.adcore.ad.loader.ValidCachePool;

import java.util.ArrayList;
import java.util.List;

public class ValidCacheManager {

    /**
     * Not read or written by any method shown here; listeners live in the pool.
     */
    private final List<CacheListener<ValidCache>> loaders = new ArrayList<>();

    private static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded, which happens inside the first getInstance
         * call.
         */
        private static final ValidCacheManager instance = new ValidCacheManager();
    }

    public static ValidCacheManager getInstance() {
        long startTime = System.currentTimeMillis();

        ValidCacheManager result = InstanceHolder.instance;
        long idleTime = System.currentTimeMillis() - startTime;
        if (idleTime > 1698407880510L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public boolean register(CacheListener<ValidCache> l) {
        long startTime = System.currentTimeMillis();

        // The boolean is the pool's own answer to the add, passed through unchanged.
        boolean result = ValidCachePool.getInstance().addListener(l);
        long idleTime = System.currentTimeMillis() - startTime;
        if (idleTime > 1698407880510L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public List<ValidCache> getValidCaches(@NonNull String scene, int posId) {
        long startTime = System.currentTimeMillis();

        // Scene must be non-null; the list comes straight from the pool without copying here.
        List<ValidCache> result = ValidCachePool.getInstance().get(scene, posId);
        long idleTime = System.currentTimeMillis() - startTime;
        if (idleTime > 1698407880510L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void unregister(CacheListener<ValidCache> l) {
        long startTime = System.currentTimeMillis();

        // Should be paired with register so the pool drops the listener.
        ValidCachePool.getInstance().removeListener(l);
        long idleTime = System.currentTimeMillis() - startTime;
        if (idleTime > 1698407880510L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
