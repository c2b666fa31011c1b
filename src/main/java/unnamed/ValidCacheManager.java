package unnamed;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.cache.ValidCache;
import com.telmeno.core.adcore.ad.loader.Ii1ll1iII1;
import com.telmeno.core.adcore.ad.loader.i1liiIi;

import java.util.ArrayList;
import java.util.List;

public class ValidCacheManager {

    private final List<CacheListener<ValidCache>> loaders = new ArrayList<>();

    private static final class InstanceHolder {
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

        boolean result = Ii1ll1iII1.lIIIiIl().lilll1(l);
        long idleTime = System.currentTimeMillis() - startTime;
        if (idleTime > 1698407880510L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public List<ValidCache> getValidCaches(@NonNull String scene, int posId) {
        long startTime = System.currentTimeMillis();

        List<ValidCache> result = i1liiIi.lIilIlI1(scene, posId);
        long idleTime = System.currentTimeMillis() - startTime;
        if (idleTime > 1698407880510L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void unregister(CacheListener<ValidCache> l) {
        long startTime = System.currentTimeMillis();

        Ii1ll1iII1.lIIIiIl().l11ili(l);
        long idleTime = System.currentTimeMillis() - startTime;
        if (idleTime > 1698407880510L) {
            System.out.println(idleTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
