/*
 * Runs background tasks on one shared worker thread. The holder creates the single instance the
 * first time getInstance runs, and its single-thread executor runs submitted Runnables one at a
 * time in submission order. The static execute forwards to executeTask on that instance. Each
 * method times itself and prints the elapsed time only above a fixed millisecond limit. The
 * executor is never shut down, so the worker thread stays alive for reuse.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor2 {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Creating the instance inside a holder class defers it to first use, and class initialization
     * makes that creation thread-safe.
     */
    private static class ExecutorHolder {
        private static final TaskExecutor2 INSTANCE = new TaskExecutor2();
    }

    public static TaskExecutor2 getInstance() {
        long startTime = System.currentTimeMillis();
        long holderStartTime = System.currentTimeMillis();
        TaskExecutor2 executorInstance = ExecutorHolder.INSTANCE;
        long holderElapsed = System.currentTimeMillis() - holderStartTime;
        if (holderElapsed > 1698407880944L) {
            System.out.println(holderElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880945L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return executorInstance;
    }

    public static void execute(Runnable runnable) {
        long startTime = System.currentTimeMillis();
        getInstance().executeTask(runnable);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880945L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void executeTask(Runnable runnable) {
        long startTime = System.currentTimeMillis();
        executor.execute(runnable);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880945L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
