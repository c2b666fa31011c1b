/*
 * Exercises the Room statistics DAO on a worker thread: three events are cached, queried as a
 * batch, two are applied by session id and the rest purged.
 */
package com.telmeno.core.statistics.cache;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.telmeno.core.base.ContextHolder;
import com.telmeno.core.statistics.cache.repository.Stat;
import com.telmeno.core.statistics.cache.repository.StatDao;
import com.telmeno.core.statistics.cache.repository.StatDbProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The statistics cache (Room): events are cached, a batch is taken, marked uploaded and purged. */
@RunWith(RobolectricTestRunner.class)
public class StatCacheBatchTest {

    /**
     * sessionId identifies each event for applyStatList, and statCacheTime gives the time it was
     * cached.
     */
    private static Stat stat(String id, long time) {
        Stat stat = new Stat();
        stat.sessionId = id;
        stat.eventName = "ad_show";
        stat.content = "{\"pos\":\"" + id + "\"}";
        stat.statCacheTime = time;
        return stat;
    }

    @Test
    public void cachedEventsAreBatchedMarkedAndPurged() throws Throwable {
        // The context holder is set before StatDbProvider builds the database.
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // the cache runs on its worker thread; Room refuses the main thread
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            worker.submit(() -> {
                cacheBatchMarkPurge();
                return null;
            }).get();
        } catch (ExecutionException e) {
            // The cause is rethrown so a failed assertion shows as itself, not wrapped in
            // ExecutionException.
            throw e.getCause();
        } finally {
            worker.shutdown();
        }
    }

    private static void cacheBatchMarkPurge() {
        StatDao dao = StatDbProvider.getStatDao();
        dao.clearStats();
        // Inserted out of order (times 2, 1, 3) to check the order the query returns.
        dao.insertStat(stat("b", 2));
        dao.insertStat(stat("a", 1));
        dao.insertStat(stat("c", 3));
        assertEquals(3, dao.countStats());

        List<Stat> batch = dao.queryStats();
        // "a", inserted second but with the lowest time and id, comes back first.
        assertEquals("a", batch.get(0).sessionId);
        assertEquals(3, batch.size());

        List<String> taken = new ArrayList<>();
        taken.add("a");
        taken.add("b");
        // Applying "a" and "b" leaves only "c" counted, 3 − 2 = 1.
        dao.applyStatList(taken);
        assertEquals(1, dao.countStats());

        // After purging, the one unapplied event, "c", remains.
        dao.purgeStats();
        List<Stat> left = dao.queryStats();
        assertEquals(1, left.size());
        assertEquals("c", left.get(0).sessionId);
    }
}
