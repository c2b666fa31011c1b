/*
 * Keeps weak references to added activities in insertion order, plus a separately set current one,
 * so tracking never keeps an activity from being garbage collected. getTopActivity prefers the
 * current activity and otherwise scans from the newest entry. All methods share the instance lock.
 */
package com.syvetor.basis.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The app's started activities, kept by the lifecycle watcher; the top one is the current or last added. */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private WeakReference<Activity> current;

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    ActivityStackManager() {
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        // Walks backwards so that removing index i does not shift entries still to be checked. It
        // also drops entries whose activity was already collected.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
        if (current != null && current.get() == activity) {
            current = null;
        }
    }

    public synchronized void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public synchronized Activity getTopActivity() {
        Activity activity = current == null ? null : current.get();
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        // Worked example: with A, B and C added and C finishing, the scan returns B. It returns
        // null when no live, unfinished activity remains.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }
}
