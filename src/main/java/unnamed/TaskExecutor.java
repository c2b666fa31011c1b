/*
 * Process-wide holder of one cached thread pool; callers reach it through getInstance or the
 * static executeShared and hand it Runnables that run on pooled threads.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局任务异步执行器，使用缓存线程池方便各种异步任务复用。
 */
public class TaskExecutor {
    /**
     * A cached pool creates threads on demand and reuses idle ones, so queued work starts without
     * waiting for a fixed thread count.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        long startTime = System.currentTimeMillis();
        TaskExecutor INSTANCE__ = InstanceHolder.INSTANCE;
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1698407880944L) {
            System.out.println(time2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
        return INSTANCE__;
    }

    /**
     * Shortcut used by ActivityTimer to queue a ReportTask without holding the instance.
     */
    public static void executeShared(Runnable task) {
        long startTime = System.currentTimeMillis();
        getInstance().execute(task);
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1698407880944L) {
            System.out.println(time2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
    }

    public void execute(Runnable task) {
        long startTime = System.currentTimeMillis();
        executor.execute(task);
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1698407880944L) {
            System.out.println(time2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
    }

    private TaskExecutor() {
    }

    /**
     * The holder class is initialised on first access to INSTANCE, which makes the singleton lazy
     * without explicit locking.
     */
    private static class InstanceHolder {
        // java 虚拟机在初始化过程中保证了线程的安全性
        private static final TaskExecutor INSTANCE = new TaskExecutor();
    }

}
