/*
 * Hands one route and one callback from the code that sets them to the code that consumes them,
 * through a single shared instance. Each set overwrites the previous value. Each take returns the
 * stored value and clears it, so a value is delivered only once and a second take returns null.
 * The two fields have no synchronization of their own.
 */
package unnamed;

import android.util.Pair;

/**
 * Singleton holding a pending navigation route and callback until they are taken.
 */
public class PendingNavigation {
    
    /**
     * Volatile so that the double-checked lock in getInstance publishes the fully constructed
     * instance to other threads.
     */
    private static volatile PendingNavigation instance;

    private Pair<String, Class<? extends com.telmeno.core.base.common.BaseComponent>> pendingRoute;
    private NavigationCallback callback;

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists.
     * The second check inside the lock stops two threads that both saw null from each creating an
     * instance. The catch block rethrows whatever construction threw.
     */
    public static PendingNavigation getInstance() {
        long startTime2 = System.currentTimeMillis();
        if (instance == null) {
            synchronized (PendingNavigation.class) {
                try {
                    if (instance == null) {
                        instance = new PendingNavigation();
                    }
                } catch (RuntimeException | Error e) {
                    long currentTime2 = System.currentTimeMillis();
                    long totalTime2 = currentTime2 - startTime2;
                    if (totalTime2 > 1698407880523L){
                        System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                    throw e;
                }
            }
        }
        PendingNavigation pendingNavigation = instance;
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880523L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return pendingNavigation;
    }

    /**
     * Replaces any route that has not yet been taken. The pair holds the route key and the
     * component class.
     */
    public void setPendingRoute(String routeKey, Class<? extends com.telmeno.core.base.common.BaseComponent> componentClass) {
        long startTime2 = System.currentTimeMillis();
        this.pendingRoute = new Pair<>(routeKey, componentClass);
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880523L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Returns null when nothing was set or the route was already taken. Example: after
     * setPendingRoute("a", X), the first take returns ("a", X) and the next take returns null.
     */
    public Pair<String, Class<? extends com.telmeno.core.base.common.BaseComponent>> takePendingRoute() {
        long startTime2 = System.currentTimeMillis();
        Pair<String, Class<? extends com.telmeno.core.base.common.BaseComponent>> route = this.pendingRoute;
        this.pendingRoute = null; // Clear after taking
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880523L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return route;
    }
    
    /**
     * Overwrites any callback that has not yet been taken.
     */
    public void setCallback(NavigationCallback callback) {
        long startTime2 = System.currentTimeMillis();
        this.callback = callback;
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880523L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
    
    /**
     * Follows the same take-once rule as takePendingRoute.
     */
    public NavigationCallback takeCallback() {
        long startTime2 = System.currentTimeMillis();
        NavigationCallback cb = this.callback;
        this.callback = null; // Clear after taking
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880523L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return cb;
    }
}
