/*
 * Keeps one process-wide listener list and calls each listener, in the order added, with the
 * activity passed to notifyResumed.
 */
package com.telmeno.core.standard;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the listeners that an activity came to the front. */
public final class ActivityResumeNotifier {

    public interface Listener {
        void onActivityResumed(Activity activity);
    }

    /**
     * Copy-on-write lets a listener add or remove listeners during notifyResumed without failing,
     * because the loop walks the list as it was when it started; a listener added twice is called
     * twice.
     */
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private ActivityResumeNotifier() {
    }

    public static void addListener(Listener listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static void notifyResumed(Activity activity) {
        for (Listener listener : LISTENERS) {
            listener.onActivityResumed(activity);
        }
    }
}
