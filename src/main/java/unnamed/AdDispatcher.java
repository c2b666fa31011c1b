/*
 * Keeps a fixed list of six AdCountListener tasks, built once in the private constructor, and fans
 * work out to them on TaskExecutor's shared executor. startAll hands each listener to startTask,
 * which registers a callback. loadAd hands each listener and the given AdLoader to loadTask, which
 * asks the listener to count against that loader. Both kinds of callback forward the listener's id
 * and the reported counter info to DeviceActivateManager's report. Callers reach the single
 * instance through getInstance.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class AdDispatcher implements AdDispatchable {
    /**
     * Filled by the constructor in a fixed order and only read afterwards. startAll and loadAd
     * submit tasks in this order, but when each task runs depends on the executor.
     */
    private final List<AdCountListener> tasks = new ArrayList<>();

    /**
     * Runs on an executor thread submitted by startAll. Every onCount from the listener reports
     * the listener's id, turned into text with String.valueOf, together with the counter info it
     * received.
     */
    private void startTask(final AdCountListener listener) {
        long startTime = System.currentTimeMillis();
        listener.register(new AdCountListener.CountCallback() {
            @Override
            public void onCount(String counterInfo) {
                long startTime = System.currentTimeMillis();
                com.telmeno.core.deviceActivate.DeviceActivateManager.getInstance().report(String.valueOf(listener.getId()), counterInfo);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880508l) {
                    System.out.println(elapsed +  StringDecoder.decode(new byte[]{},
				    new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880508l) {
            System.out.println(elapsed +  StringDecoder.decode(new byte[]{},
				    new byte[]{}));
        }
    }

    /**
     * Same reporting route as startTask, but count receives the specific loader, so each report
     * comes from counting that loader. Runs on an executor thread submitted by loadAd.
     */
    private void loadTask(final AdCountListener listener, final AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        listener.count(adLoader, new AdCountListener.CountCallback() {
            @Override
            public void onCount(String counterInfo) {
                long startTime = System.currentTimeMillis();
                com.telmeno.core.deviceActivate.DeviceActivateManager.getInstance().report(String.valueOf(listener.getId()), counterInfo);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880507l) {
                    System.out.println(elapsed +  StringDecoder.decode(new byte[]{},
				    new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880508l) {
            System.out.println(elapsed +  StringDecoder.decode(new byte[]{},
				    new byte[]{}));
        }
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * makes sure it is created once even when callers race.
     */
    private static class SingletonHolder {
        private static final AdDispatcher INSTANCE = new AdDispatcher();
    }

    public static AdDispatcher getInstance() {
        long startTime = System.currentTimeMillis();
        AdDispatcher instance = SingletonHolder.INSTANCE;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880508l) {
            System.out.println(elapsed +  StringDecoder.decode(new byte[]{},
				    new byte[]{}));
        }
        return instance;
    }

    /**
     * A null loader returns without submitting anything. Otherwise one task per listener is
     * submitted, six per call, each capturing the same loader. The method returns before those
     * tasks run.
     */
    @Override
    public void loadAd(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        if (adLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880508l) {
                System.out.println(elapsed +  StringDecoder.decode(new byte[]{},
				    new byte[]{}));
            }
            return;
        }

        for (AdCountListener listener : tasks) {
            TaskExecutor.executeShared(() -> {
                loadTask(listener, adLoader);
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880508l) {
            System.out.println(elapsed +  StringDecoder.decode(new byte[]{},
				    new byte[]{}));
        }
    }

    /**
     * Each call submits a fresh registration for every listener. Whether a listener keeps several
     * callbacks after repeated calls is decided by its register.
     */
    @Override
    public void startAll() {
        long startTime = System.currentTimeMillis();
        for (AdCountListener listener : tasks) {
            TaskExecutor.executeShared(() -> {
                startTask(listener);
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880508l) {
            System.out.println(elapsed +  StringDecoder.decode(new byte[]{},
				    new byte[]{}));
        }
    }

    /**
     * Private, so getInstance is the only way to get a dispatcher. EcpmTracker comes from its own
     * getInstance, while the other five listeners are new objects held only by this list.
     */
    private AdDispatcher() {
        tasks.add(EcpmTracker.getInstance());
        tasks.add(new AdShowTracker());
        tasks.add(new InterstitialAdEcpmLoader());
        tasks.add(new RewardAdEcpmLoader());
        tasks.add(new AdPositionCounter());
        tasks.add(new LaunchCounter());
    }
}
