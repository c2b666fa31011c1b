/*
 * Schedules Runnables on three targets: a shared executor through TaskExecutor, a lazily started
 * background HandlerThread, and a Handler on the main Looper. Both handlers live in static fields
 * created on first use and then reused by every post and remove call, so the remove methods do
 * nothing until the matching handler exists. runOnUiThread either runs the task inline or posts
 * it, depending on the calling thread and forcePost, while postToUiThread always posts. Null
 * runnables are ignored, and each method prints its elapsed time only past a fixed threshold.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.syvetor.vipgift.StringDecoder;

public class HandlerUtils {
   /**
    * Created once by ensureBackgroundHandler on handlerThread's looper; null until the first
    * background post.
    */
   private static Handler backgroundHandler;
    private static HandlerThread handlerThread;
    /**
     * Shared by postMainDelayed, removeMainCallbacks and runOnUiThread; created either by
     * ensureMainHandler or by runOnUiThread's own double-checked block.
     */
    private static Handler mainHandler;

    public static void execute(Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
     if(runnable!=null){
          // No delay and no handler involved: the task goes straight to
          // TaskExecutor.executeShared.
          TaskExecutor.executeShared(runnable);
      }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 <= 1698407880945L) {
            return;
        }
        System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 懒加载后台线程的Handler
     */
    private static void ensureBackgroundHandler() {
        long currentTimeMillis = System.currentTimeMillis();
        // Double-checked: the outer test skips the lock once the handler exists, and the inner
        // test stops two threads that both saw null from starting two HandlerThreads.
        if (backgroundHandler == null) {
            synchronized (HandlerUtils.class) {
                if (backgroundHandler == null) {
                    handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // start must come before getLooper, which waits until the new thread has
                    // prepared its looper.
                    handlerThread.start();
                    backgroundHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 <= 1698407880945L) {
            return;
        }
        System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /*异步执行*/
    public static void postBackgroundDelayed(Runnable runnable, long delayed) {
        long currentTimeMillis = System.currentTimeMillis();
        if(runnable!=null){
            ensureBackgroundHandler();
            // delayed is in milliseconds as for Handler.postDelayed; 0 queues the task behind
            // messages already waiting on the background thread.
            backgroundHandler.postDelayed(runnable, delayed);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 <= 1698407880945L) {
            return;
        }
        System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    public static void removeBackgroundCallbacks(Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        // Before the first background post there is nothing queued, so a null handler just means
        // there is nothing to remove.
        if(runnable!=null&&backgroundHandler!=null){
            backgroundHandler.removeCallbacks(runnable);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 <= 1698407880945L) {
            return;
        }
        System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void postMainDelayed(Runnable runnable, long delayed) {
        long currentTimeMillis = System.currentTimeMillis();
        if(runnable!=null){
            // ensureMainHandler locks HandlerUtils.class, the same monitor runOnUiThread uses, so
            // the two creation paths cannot each build a handler.
            ensureMainHandler();
            mainHandler.postDelayed(runnable, delayed);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 <= 1698407880945L) {
            return;
        }
        System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void removeMainCallbacks(Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        if(runnable!=null&&mainHandler!=null){
            // Removes only pending posts of this exact Runnable instance; posts made by
            // runOnUiThread use the same handler and are removed too.
            mainHandler.removeCallbacks(runnable);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 <= 1698407880945L) {
            return;
        }
        System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 在主线程执行runnable；当前已在主线程且forcePost为false时直接执行，否则post到主线程
     */
    public static void runOnUiThread(Runnable runnable, boolean forcePost) {
       long currentTimeMillis = System.currentTimeMillis();
       if(runnable!=null){
          if (mainHandler == null) {
             synchronized (HandlerUtils.class) {
                if (mainHandler == null) {
                   mainHandler = new Handler(Looper.getMainLooper());
                }
             }
          }
           // Example: from a worker thread, or from the main thread with forcePost true, the task
           // is queued and runs later; from the main thread with forcePost false it runs now,
           // before this method returns.
           if (Looper.myLooper() != Looper.getMainLooper() || forcePost) {
              mainHandler.post(runnable);
           } else {
              runnable.run();
           }
       }
       long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
       if (currentTimeMillis2 <= 1698407880945L) {
          return;
       }
       System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Synchronized on the class, so concurrent first callers end up sharing one main-thread
     * Handler.
     */
    private static synchronized void ensureMainHandler() {
        long currentTimeMillis = System.currentTimeMillis();
        if(mainHandler==null){
            mainHandler = new Handler(Looper.getMainLooper());
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 <= 1698407880945L) {
            return;
        }
        System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void postToUiThread(Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        // Same as runOnUiThread with forcePost true, so the task is queued even when the caller is
        // already on the main thread.
        runOnUiThread(runnable, true);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 <= 1698407880945L) {
            return;
        }
        System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
