package com.telmeno.core.statistics;

import static org.junit.Assert.assertEquals;

import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.statistics.cache.repository.Stat;
import com.telmeno.core.statistics.cache.repository.StatDbProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppInitializer;
import unnamed.SensorDataTracker;

/**
 * After consent the ad core's start gives the statistics reporter its upload filter: a Sensors event and an ad
 * statistics event go into the upload cache, an event that the drop rules catch does not.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUploadTest {

    @Test
    public void eventsGoToTheUploadCacheAndDroppedOnesDoNot() throws Exception {
        RuntimeEnvironment.getApplication();
        AppInitializer.getInstance().startSdk();
        StatisticsReporter reporter = StatisticsReporter.getInstance(AdCoreConfig.getContext());
        ExecutorService worker = Executors.newSingleThreadExecutor(); // Room refuses the main thread
        worker.submit(() -> StatDbProvider.getStatDao().clearStats()).get(); // what other tests left in the cache
        // an ad request's detail: its keys are hidden, all "" here, so the last value put stands: the time it took;
        // the rules drop the hidden zero-status event ("" here) when that value is 0 or missing
        reporter.reportAdRequestDetail(0, new SceneAdRequest("7"), "ad", "ad-1", 1200, null);
        reporter.reportAdRequestDetail(0, new SceneAdRequest("7"), "ad", "ad-2", 0, null);
        SensorDataTracker.createEvent("drama_play").sendEvent(); // a Sensors event (its name stands for a hidden one)

        List<String> cached = new ArrayList<>();
        try {
            long end = System.currentTimeMillis() + 5000;
            while (!cached.contains("drama_play") && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                cached.clear();
                for (Stat stat : worker.submit(() -> StatDbProvider.getStatDao().queryStats()).get()) {
                    cached.add(stat.eventName.isEmpty() ? stat.content : stat.eventName);
                }
            }
        } finally {
            worker.shutdown();
        }
        assertEquals(List.of("{\"\":1200}", "drama_play"), cached);
    }
}
