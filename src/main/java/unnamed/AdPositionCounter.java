/*
 * Keeps a running count of ads loaded at two position types and persists it in an MMKV store, so
 * the total survives restarts. The constructor loads the saved count. Each later count call with a
 * qualifying loader increments it under a write lock, logs it, reports it to the callback as a
 * string and writes it back. register does nothing else, and getId reports a fixed identifier.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.MmkvUtils;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPositionCounter implements AdCountListener {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final static String timeKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String countKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The write lock serialises the increment, the callback and the store write in count.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final MMKV store = MmkvUtils.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    private int count;

    public AdPositionCounter() {
        // The count starts at 0 when the store holds no value for the key.
        this.count = store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    @Override
    public void register(CountCallback callback) {
        long triple = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - triple;
        if (elapsed > 1698407880509L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void count(AdLoader loader, CountCallback callback) {
        long startTime = System.currentTimeMillis();
        // A null loader is ignored, and the count and the callback stay untouched.
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880509L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        int type = loader.getPositionType();
        // Only position types 6 and 4 are counted; every other type returns without calling the
        // callback.
        if (type == 6 || type == 4) {
            lock.writeLock().lock();
            try {
                // For example, with 2 saved, one type-4 load passes "3" to the callback and stores
                // 3.
                count++;
                String id = loader.getPositionId();
                LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + id);
                LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
                // callback must be non-null here; it is called while the write lock is held.
                callback.onCount(String.valueOf(count));
                store.encode(countKey, count);
            } catch (Throwable throwable) {
                lock.writeLock().unlock();
                long elapsed4 = System.currentTimeMillis() - startTime;
                if (elapsed4 > 1698407880509L)
                    System.out.println(elapsed4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw throwable;
            }
            lock.writeLock().unlock();
        }
        long elapsed2 = System.currentTimeMillis() - startTime;
        if (elapsed2 > 1698407880509L)
            System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public int getId() {
        long elapsed = System.currentTimeMillis();
        long elapsed2 = System.currentTimeMillis() - elapsed;
        if (elapsed2 > 1698407880509L)
            System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Returns the constant 5 as this listener's identifier.
        return 5;
    }
}
