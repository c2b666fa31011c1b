/*
 * Forwards runnables to a task queue whose class comes from AdCoreConfig, creating that queue
 * lazily on the first offer that finds a configured class. offer returns the queue's own result,
 * or false when the task is null or no queue could be made.
 */
package unnamed;

import com.telmeno.core.adcore.core.AdCoreConfig;
import com.syvetor.vipgift.StringDecoder;

public class TaskDispatcher {
    private static TaskQueue<Runnable> queue;

    public static boolean offer(Runnable task) {
        long time = System.currentTimeMillis();
        if (null != task) {
            // Creation is retried on every call while queue is null. An exception from newInstance
            // or from the cast is swallowed and leaves queue null.
            if (queue == null && AdCoreConfig.getParams() != null && AdCoreConfig.getParams().getTaskQueueClass() != null) {
                try {
                    queue = (TaskQueue<Runnable>) AdCoreConfig.getParams().getTaskQueueClass().newInstance();
                } catch (Exception ignored) {
                }
            }

            if (queue != null) {
                boolean offer = queue.offer(task);
                if ((time = System.currentTimeMillis() - time) > 1698407880515L) {
                    System.out.println(time
                            + StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
                }
                return offer;
            }
        }
        if ((time = System.currentTimeMillis() - time) > 1698407880515L) {
            System.out.println(time
                    + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }
        return false;
    }
}
