/*
 * Provides one lazily built, process-wide holder that hands out a single shared ThreadPool, which
 * in turn builds its ThreadPoolExecutor only on the first execute call. getInstance and
 * getExecutorPool both use double-checked locking on volatile fields, so the holder and its pool
 * are each created at most once even when first calls race. Pool sizes come from
 * DeviceInfo.getCpuCount, and every worker thread comes from one static ThreadFactory that numbers
 * threads in creation order. Callers get the holder, then the pool, then submit or withdraw
 * Runnables.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorHolder {

    /**
     * Volatile so that a thread reading a non-null reference also sees the fully constructed
     * holder.
     */
    private static volatile ExecutorHolder instance = null;

    public static ExecutorHolder getInstance() {

        long start = System.currentTimeMillis();

        if (instance == null) {
            synchronized (ExecutorHolder.class) {
                // Second check inside the lock stops a thread that waited on the monitor from
                // building another holder after the first thread finished.
                if (instance == null) {
                    instance = new ExecutorHolder();
                }
            }
        }
        ExecutorHolder holder = instance;

        long threshold = 1698407880945L;
        long currentTimeMillis = System.currentTimeMillis() - start;
        if (currentTimeMillis > threshold) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return holder;
    }

    private volatile ThreadPool executorPool;

    /**
     * Zero-length array used only as the monitor for creating executorPool, so pool creation does
     * not contend with the class-level lock in getInstance.
     */
    private final Byte[] lock = new Byte[0];

    private ExecutorHolder() {
    }

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // Starts at 1 and is shared by all pools, so thread names end in 1, 2, 3 and so on across
        // the process.
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            long start = System.currentTimeMillis();

            Thread thread = new Thread(r, StringDecoder.decode(new byte[]{},
                    new byte[]{})
                    + threadCounter.getAndIncrement());
            long threshold = 1698407880945L;
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > threshold) {
                System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return thread;
        }
    };

    public ThreadPool getExecutorPool() {
        long start = System.currentTimeMillis();

        if (executorPool == null) {
            synchronized (lock) {
                if (executorPool == null) {
                    // Example: 4 CPUs gives 5 core threads, at most 9 threads, and a 30000 ms idle
                    // keep-alive for threads above the core count.
                    int cpuCount = DeviceInfo.getCpuCount();
                    executorPool = new ThreadPool(cpuCount + 1, cpuCount * 2 + 1, 30 * 1000);
                }
            }
        }
        long threshold = 1698407880945L;
        long currentTimeMillis = System.currentTimeMillis() - start;
        if (currentTimeMillis > threshold) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return executorPool;
    }

    public static class ThreadPool {

        private volatile ThreadPoolExecutor executor;
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;

        /**
         * Only stores the sizes; no threads exist until the first execute.
         */
        ThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * Synchronized together with remove, so the lazy executor creation below happens once per
         * ThreadPool.
         */
        public synchronized void execute(Runnable runnable) {
            long start = System.currentTimeMillis();

            if (executor == null) {
                // The queue holds 128 tasks, and threads beyond the core count start only once it
                // is full. With the queue full and all threads busy, DiscardOldestPolicy drops the
                // oldest queued task and retries the new one.
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(128), threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            executor.execute(runnable);
            long threshold = 1698407880945L;
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > threshold) {
                System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }

        public synchronized void remove(Runnable runnable) {
            long start = System.currentTimeMillis();

            // Only tasks still waiting in the queue can be withdrawn, not ones already running.
            // The call does nothing for null, before the first execute, or after shutdown.
            if (runnable != null && executor != null && !executor.isShutdown() && !executor.isTerminated()) {
                executor.remove(runnable);
            }
            long threshold = 1698407880945L;
            long currentTimeMillis = System.currentTimeMillis() - start;
            if (currentTimeMillis > threshold) {
                System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }
}
