/*
 * Keeps a running count for users whose attribution time is within the last day, persisting the
 * total in MMKV so it survives restarts. The constructor loads the stored count, and register is
 * the only method that changes it, incrementing under a write lock, reporting the new value to the
 * callback and writing it back. getId returns the fixed id 10030.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LaunchCounter implements AdCountListener {
    /**
     * Loaded once in the constructor, defaulting to 0, and changed only under the write lock in
     * register.
     */
    private int count;
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PREF_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String COUNT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final MMKV storage = com.telmeno.core.base.utils.MmkvUtils.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));

    public LaunchCounter() {
        count = storage.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    @Override
    public void register(AdCountListener.CountCallback cb) {
        // When the user service exists and attribution was more than 24 hours ago, it returns
        // without counting or calling the callback; with no service it always counts. Example:
        // attribution 25 h ago is skipped, 3 h ago is counted.
        long start = System.currentTimeMillis();
        IUserService userService = com.telmeno.core.base.services.ServiceLocator.getService(IUserService.class);
        if (userService != null) {
            long lastLaunchTime = userService.getUserAttributionTime();
            // More than a day since attribution: do not count
            if (System.currentTimeMillis() - lastLaunchTime > TimeUnit.DAYS.toMillis(1)) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long j = System.currentTimeMillis() - start;
                if (j > 1698407880508L) {
                    System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        }
        // The lock makes increment, callback and save one step, so two concurrent calls starting
        // from a stored 4 hand out 5 and 6. If the callback throws, the new count stays in memory
        // but is not saved, and finally still releases the lock.
        lock.writeLock().lock();
        try {
            count++;
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
            cb.onCount(String.valueOf(count));
            storage.encode(COUNT_KEY, count);
        } finally {
            lock.writeLock().unlock();
            long j2 = System.currentTimeMillis() - start;
            if (j2 > 1698407880508L) {
                System.out.println(j2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void count(AdLoader loader, AdCountListener.CountCallback cb) {
        long start = System.currentTimeMillis();
        long j = System.currentTimeMillis() - start;
        if (j > 1698407880508L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getId() {
        long start = System.currentTimeMillis();
        long j = System.currentTimeMillis() - start;
        if (j > 1698407880508L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 10030;
    }
}
