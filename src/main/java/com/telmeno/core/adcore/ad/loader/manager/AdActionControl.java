/*
 * Watches activities while an ad is shown and records user touches, all in one lazily created
 * singleton. startMonitor registers the lifecycle callbacks on first use and files a key with
 * class-name fragments. Each activity created afterwards is matched against every filed fragment,
 * and a hit marks the key, which stopMonitor reports and clears. The same creation hook wraps the
 * window callback so each ACTION_DOWN shifts the last raw position into the previous one, which
 * isClickSame compares.
 */
package com.telmeno.core.adcore.ad.loader.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;

import com.telmeno.core.adcore.core.AdCoreConfig;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告行为监控：展示前登记平台广告页的类名片段，展示回调时答是否真的打开了这样的页面（isShowWithView）；
 * 记下最近两次按下的位置（isClickSame：两次点在同一点）与各平台出现过的素材 id（saveResuourceId：是否重复）。
 */
public class AdActionControl implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AdActionControl instance;
    /**
     * Monitor key to the fragments searched for in each created activity's class name; a
     * concurrent map so the callback can iterate while keys are put or removed.
     */
    private final Map<String, ArrayList<String>> monitors = new ConcurrentHashMap<>();
    private final Set<String> shownKeys = ConcurrentHashMap.newKeySet();
    /**
     * Source name, with a null source stored under "null", to the resource ids seen for it.
     */
    private final Map<String, Set<String>> resourceIds = new ConcurrentHashMap<>();
    private float[] lastDown;
    private float[] prevDown;
    private boolean registered;

    public static AdActionControl getInstance() {
        if (instance == null) {
            synchronized (AdActionControl.class) {
                if (instance == null) {
                    instance = new AdActionControl();
                }
            }
        }
        return instance;
    }

    /**
     * The key must not be null, because the concurrent map and key set reject null; registration
     * happens at most once, and while the application is null monitors are filed but nothing is
     * matched.
     */
    public synchronized void startMonitor(String key, ArrayList<String> tags) {
        Application app = AdCoreConfig.getApplication();
        if (!registered && app != null) {
            app.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
        // Clears a hit left by an earlier monitor under the same key, so stopMonitor reports only
        // activities created after this call.
        shownKeys.remove(key);
        // A null list becomes an empty one because ConcurrentHashMap refuses null values; an empty
        // list never matches.
        monitors.put(key, tags != null ? tags : new ArrayList<>());
    }

    /** 停止监控，答监控期间是否打开过平台的广告页 */
    public boolean stopMonitor(String key) {
        monitors.remove(key);
        // Removing the mark also answers; a second stopMonitor for the same key returns false.
        return shownKeys.remove(key);
    }

    public synchronized boolean isClickSame() {
        // True only after two downs were recorded and both coordinates are exactly equal floats:
        // (120.0, 300.0) twice gives true, then (120.0, 300.5) gives false.
        return lastDown != null && prevDown != null && lastDown[0] == prevDown[0] && lastDown[1] == prevDown[1];
    }

    /** 记下平台的素材 id，答此前是否出现过 */
    public boolean saveResuourceId(String source, String resourceId) {
        if (TextUtils.isEmpty(resourceId)) {
            return false;
        }
        // Sets are per source: ("a","r1") returns false, a second ("a","r1") true, and ("b","r1")
        // false.
        Set<String> ids = resourceIds.computeIfAbsent(String.valueOf(source), k -> new HashSet<>());
        // HashSet is not thread-safe, so the add runs under the set's own lock.
        synchronized (ids) {
            return !ids.add(resourceId);
        }
    }

    private synchronized void onTouchDown(MotionEvent event) {
        // Shifting before replacing keeps exactly the last two downs, across all wrapped windows.
        prevDown = lastDown;
        lastDown = new float[]{event.getRawX(), event.getRawY()};
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only activities created after registration are checked, and only at creation, by
        // substring of the fully qualified name.
        String name = activity.getClass().getName();
        for (Map.Entry<String, ArrayList<String>> e : monitors.entrySet()) {
            for (String tag : e.getValue()) {
                if (name.contains(tag)) {
                    shownKeys.add(e.getKey());
                }
            }
        }
        Window window = activity.getWindow();
        Window.Callback origin = window.getCallback();
        // Skips windows without a callback and any callback already built as a dynamic proxy, so a
        // window is not wrapped twice.
        if (origin == null || Proxy.isProxyClass(origin.getClass())) {
            return;
        }
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class[]{Window.Callback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("dispatchTouchEvent") && ((MotionEvent) args[0]).getActionMasked() == MotionEvent.ACTION_DOWN) {
                        onTouchDown((MotionEvent) args[0]);
                    }
                    // Every call is forwarded to the original callback and its result returned, so
                    // the window behaves as before.
                    return method.invoke(origin, args);
                }));
    }

    /**
     * The remaining lifecycle callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
