/*
 * Process-wide singleton that holds back actions while named keys are held, plus a separate loaded
 * flag that notifies registered callbacks. acquireKey, runWhenReady and releaseKeyLater post their
 * work through MainThreadRunner instead of acting on the caller's stack. Releasing the last key
 * runs every queued action in order, then clears the queue.
 */
package unnamed;

import com.syvetor.basis.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ResourceGate {

    private boolean loaded;
    private final List<Runnable>        pendingActions = new CopyOnWriteArrayList<>();
    private final List<String>          pendingKeys = new CopyOnWriteArrayList<>();
    private final List<AdCallback<Boolean>> listeners     = new CopyOnWriteArrayList<>();

    /**
     * Notifies every listener even when the value is unchanged.
     */
    public void setLoaded(boolean value) {
        loaded = value;
        for (AdCallback<Boolean> cb : listeners) cb.onResult(loaded);
    }


    public boolean isLoaded() { return loaded; }

    public void addListener(AdCallback<Boolean> cb) {
        if (cb != null) listeners.add(cb);
    }

    public void removeListener(AdCallback<Boolean> cb) {
        if (cb != null) listeners.remove(cb);
    }


    public void acquireKey(String key) {
        MainThreadRunner.post(() -> addKey(key), false);
    }

    public void runWhenReady(String key, Runnable onReady) {
        MainThreadRunner.post(() -> runOrQueue(key, onReady), false);
    }

    public void releaseKeyLater(String key) {
        MainThreadRunner.post(() -> releaseKey(key), false);
    }

    /**
     * Null and duplicate keys are ignored, so one release removes a key however many times it was
     * acquired.
     */
    private void addKey(String key) {
        if (key == null || pendingKeys.contains(key)) return;
        pendingKeys.add(key);
    }

    // Runs immediately unless other keys are pending; otherwise queues until they are released
    private void runOrQueue(String key, Runnable runnable) {
        // For example, with "a" held, runWhenReady("a", r) runs r at once, while runWhenReady("b",
        // r) queues it.
        if (pendingKeys.isEmpty() || pendingKeys.contains(key)) {
            runnable.run();
        } else {
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
            pendingActions.add(runnable);
        }
    }

    /**
     * Removing a key that was never held still flushes the queue if no keys remain. With "a" and
     * "b" held, releasing "a" keeps actions queued and releasing "b" runs them.
     */
    private void releaseKey(String key) {
        pendingKeys.remove(key);
        if (pendingKeys.isEmpty()) {
            for (Runnable r : pendingActions) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                r.run();
            }
            pendingActions.clear();
        }
    }



    private ResourceGate() { }

    /**
     * The JVM creates INSTANCE only when getInstance first touches this holder class.
     */
    private static class InstanceHolder {
        private static final ResourceGate INSTANCE = new ResourceGate();
    }

    public static ResourceGate getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
