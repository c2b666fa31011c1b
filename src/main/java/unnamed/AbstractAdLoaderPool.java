/*
 * Keeps a bounded set of ad loaders that several threads share, guarded by a read-write lock.
 * addLoader checks the current count against maxSize, posts the loader's load to the UI thread,
 * then inserts it under the write lock. removeLoader deletes a loader by equality and, if that
 * finds nothing, by matching session and position ids. getSize reads the count under the read
 * lock, and logEvent tags debug output with a key built once from the first loader it sees.
 * setMaxSize must run before any add, because maxSize starts at zero and every add is refused
 * until then.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 抽象类，提供通用的实现
 */
abstract class AbstractAdLoaderPool implements AdLoaderPool{

    /**
     * Holds each loader at most once, going by its equals and hashCode. Changes go through the
     * write lock in removeLoader and addLoader.
     */
    protected Set<AdLoader> loaders = new HashSet<>();
    /**
     * The write lock serialises additions and removals. The read lock is taken only by getSize.
     */
    protected final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Built lazily on the first logEvent call and then reused, so later loaders with other scene
     * ids still log under the first loader's key.
     */
    protected String logKey;
    /**
     * Capacity checked by addLoader. It is zero until setMaxSize is called, which blocks every
     * add.
     */
    protected int maxSize;

    /**
     * Sends one debug line under logKey. The key is built from this loader's scene ad id only
     * while it is still empty.
     */
    protected void logEvent(AdLoader loader, String event) {
        long sssssssssssssssssssssssssss = System.currentTimeMillis();
        if (TextUtils.isEmpty(logKey)) {
            logKey = StringDecoder.decode(new byte[]{},
                    new byte[]{}) + loader.getSceneAdId();
        }
        LogUtil.debug(logKey, event);
        long eeeeeeeeeeeeeeeeeeeeeeeee = System.currentTimeMillis();
        long dddddddddddddddddddddddddddddddddd = eeeeeeeeeeeeeeeeeeeeeeeee - sssssssssssssssssssssssssss;
        if (dddddddddddddddddddddddddddddddddd>1698407880434L) {
            System.out.println(dddddddddddddddddddddddddddddddddd+StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }


    @Override
    public void setMaxSize(int maxSize) {
        long sssssssssssssssssssssssssss = System.currentTimeMillis();
        this.maxSize = maxSize;
        long eeeeeeeeeeeeeeeeeeeeeeeee = System.currentTimeMillis();
        long dddddddddddddddddddddddddddddddddd = eeeeeeeeeeeeeeeeeeeeeeeee - sssssssssssssssssssssssssss;
        if (dddddddddddddddddddddddddddddddddd>1698407880434L) {
            System.out.println(dddddddddddddddddddddddddddddddddd+StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Reads the set size without taking the lock, unlike getSize. addLoader uses this value for
     * its capacity check.
     */
    protected int getLoaderCount() {
        long sssssssssssssssssssssssssss = System.currentTimeMillis();
        int size;
        size = loaders.size();
        long eeeeeeeeeeeeeeeeeeeeeeeee = System.currentTimeMillis();
        long dddddddddddddddddddddddddddddddddd = eeeeeeeeeeeeeeeeeeeeeeeee - sssssssssssssssssssssssssss;
        if (dddddddddddddddddddddddddddddddddd>1698407880434L) {
            System.out.println(dddddddddddddddddddddddddddddddddd+StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return size;
    }

    /**
     * Fallback for a loader not found by equality: drops the first entry whose session id and
     * position id both equal the given loader's, then stops, so at most one entry goes. The caller
     * must hold the write lock, since the iterator changes the set.
     */
    private void removeMatchingLoader(AdLoader adLoader) {
        long sssssssssssssssssssssssssss = System.currentTimeMillis();
        Iterator<AdLoader> it = loaders.iterator();
        while (it.hasNext()) {
            AdLoader next = it.next();
            if (next.getSessionId().equals(adLoader.getSessionId())
                    && next.getPositionId().equals(adLoader.getPositionId())) {
                it.remove();
                break;
            }
        }
        long eeeeeeeeeeeeeeeeeeeeeeeee = System.currentTimeMillis();
        long dddddddddddddddddddddddddddddddddd = eeeeeeeeeeeeeeeeeeeeeeeee - sssssssssssssssssssssssssss;
        if (dddddddddddddddddddddddddddddddddd>1698407880434L) {
            System.out.println(dddddddddddddddddddddddddddddddddd+StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Removes under the write lock, and isCache is not read. The id-based scan runs only when the
     * exact remove returns false, so a loader absent both ways leaves the set unchanged.
     */
    @Override
    public void removeLoader(AdLoader adLoader, boolean isCache) {
        long sssssssssssssssssssssssssss = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            if (!loaders.remove(adLoader)) {
                removeMatchingLoader(adLoader);
            }
        } finally {
            lock.writeLock().unlock();
            long eeeeeeeeeeeeeeeeeeeeeeeee = System.currentTimeMillis();
            long dddddddddddddddddddddddddddddddddd = eeeeeeeeeeeeeeeeeeeeeeeee - sssssssssssssssssssssssssss;
            if (dddddddddddddddddddddddddddddddddd>1698407880434L) {
                System.out.println(dddddddddddddddddddddddddddddddddd+StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }

    /**
     * Refuses when the count has reached maxSize. For example, maxSize 3 with 3 loaders logs the
     * refusal and returns false, while 2 loaders leads to a posted load and an insert, giving 3.
     * The logged count is always the value taken before the add.
     */
    @Override
    public boolean addLoader(AdLoader adLoader) {
        long sssssssssssssssssssssssssss = System.currentTimeMillis();
        int currentCount = getLoaderCount();
        if (currentCount >= maxSize) {
            logEvent(adLoader, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getChannelName()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + currentCount
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + maxSize
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + adLoader.getPositionId() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            long eeeeeeeeeeeeeeeeeeeeeeeee = System.currentTimeMillis();
            long dddddddddddddddddddddddddddddddddd = eeeeeeeeeeeeeeeeeeeeeeeee - sssssssssssssssssssssssssss;
            if (dddddddddddddddddddddddddddddddddd>1698407880434L) {
                System.out.println(dddddddddddddddddddddddddddddddddd+StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }
        // The load is posted before the insert, so it still runs later on the UI thread even if
        // the insert below throws.
        HandlerUtils.postToUiThread(() -> adLoader.load());
        lock.writeLock().lock();
        try {
            // A loader equal to one already stored is not added twice, yet the method still
            // returns true.
            loaders.add(adLoader);
        } catch (Throwable e) {
            // Releases the lock here before rethrowing, because the normal unlock after the try
            // block is skipped on failure.
            lock.writeLock().unlock();
            long eeeeeeeeeeeeeeeeeeeeeeeee = System.currentTimeMillis();
            long dddddddddddddddddddddddddddddddddd = eeeeeeeeeeeeeeeeeeeeeeeee - sssssssssssssssssssssssssss;
            if (dddddddddddddddddddddddddddddddddd>1698407880434L) {
                System.out.println(dddddddddddddddddddddddddddddddddd+StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            throw e;
        }
        lock.writeLock().unlock();
        logEvent(adLoader, StringDecoder.decode(new byte[]{},
                new byte[]{}) + getChannelName()
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + currentCount
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + maxSize
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + adLoader.getPositionId()
                + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        long eeeeeeeeeeeeeeeeeeeeeeeee = System.currentTimeMillis();
        long dddddddddddddddddddddddddddddddddd = eeeeeeeeeeeeeeeeeeeeeeeee - sssssssssssssssssssssssssss;
        if (dddddddddddddddddddddddddddddddddd>1698407880434L) {
            System.out.println(dddddddddddddddddddddddddddddddddd+StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return true;
    }

    /**
     * Takes the read lock, so it never sees the set in the middle of an add or remove that holds
     * the write lock.
     */
    @Override
    public int getSize() {
        long sssssssssssssssssssssssssss = System.currentTimeMillis();
        lock.readLock().lock();
        try {
            return loaders.size();
        } finally {
            lock.readLock().unlock();
            long eeeeeeeeeeeeeeeeeeeeeeeee = System.currentTimeMillis();
            long dddddddddddddddddddddddddddddddddd = eeeeeeeeeeeeeeeeeeeeeeeee - sssssssssssssssssssssssssss;
            if (dddddddddddddddddddddddddddddddddd>1698407880434L) {
                System.out.println(dddddddddddddddddddddddddddddddddd+StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }
}
