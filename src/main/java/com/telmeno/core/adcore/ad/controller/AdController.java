/*
 * Keeps one shared list of Boolean callbacks that wait for the cache to become ready; addCallback
 * and removeCallback edit the list and notifyReady drains it. Each callback registered when
 * notifyReady is called is removed and then called with true, so it fires at most once per
 * registration.
 */
package com.telmeno.core.adcore.ad.controller;

import com.telmeno.core.adcore.core.AdResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 等待广告缓存就绪的回调：就绪时以 true 回调并移除
 */
public class AdController {
    private static final AdController instance = new AdController();
    private final List<AdResultCallback<Boolean>> callbacks = new CopyOnWriteArrayList<>();

    public static AdController getInstance() {
        return instance;
    }

    public void addCallback(AdResultCallback<Boolean> callback) {
        callbacks.add(callback);
    }

    public void removeCallback(AdResultCallback<Boolean> callback) {
        callbacks.remove(callback);
    }

    /** 缓存就绪 */
    public void notifyReady() {
        // The copy-on-write list iterates over a snapshot, so removing inside the loop is allowed;
        // a callback added while notifyReady runs is not in the snapshot and waits for the next
        // call.
        for (AdResultCallback<Boolean> callback : callbacks) {
            // Removing before onResult means a callback that registers itself again inside
            // onResult stays registered for the next notifyReady.
            callbacks.remove(callback);
            callback.onResult(true);
        }
    }
}
