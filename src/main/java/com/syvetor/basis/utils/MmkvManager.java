/*
 * Keeps one process-wide MMKV setup and hands out MMKV instances by ID. getMmkv initialises MMKV
 * lazily with the application from Utils.getApp() when nobody called init first, then opens the
 * named instance. Any exception from opening an instance comes back as null.
 */
package com.syvetor.basis.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;

/**
 * MMKV 实例管理：初始化一次，按名称取 MMKV（同 unnamed.MmkvProvider.getMmkv 的实例形式）
 */
public class MmkvManager {
    private static final MmkvManager INSTANCE = new MmkvManager();

    /**
     * Volatile so getMmkv can read it without the lock; init checks it again under the lock before
     * calling MMKV.initialize.
     */
    private volatile boolean initialized;

    private MmkvManager() {
    }

    public static MmkvManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        init(Utils.getApp());
    }

    public synchronized void init(Context context) {
        // A null context leaves the flag false, so the next getMmkv call tries again.
        if (!initialized && context != null) {
            MMKV.initialize(context);
            initialized = true;
        }
    }

    public MMKV getMmkv(String name) {
        if (!initialized) {
            init();
        }
        try {
            return MMKV.mmkvWithID(name);
        } catch (Exception e) {
            return null;
        }
    }

    public MMKV getMMKV(String name) {
        return getMmkv(name);
    }
}
