/*
 * Maps platform names to AdSource classes and builds a fresh AdSource on each create call. At
 * class load it tries each listed class by name, instantiates it once to learn its source type,
 * and registers it. A class that is absent, of the wrong type or fails to construct is skipped
 * silently. register can add or replace entries at any time.
 */
package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.ad.source.AdSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按平台名创建 AdSource；平台的 AdSource 再经其 createLoader 调用该平台的 loader 工厂。
 * 没有登记的平台返回 null（AdSourceManager 以 EmptyAdSource 代替）。
 */
public class AdSourceFactory {
    private static final Map<String, Class<? extends AdSource>> sourceClasses = new ConcurrentHashMap<>();
    /** 各平台的 AdSource 类，按其 getSourceType 登记（不在构建内的平台跳过） */
    private static final String[] PLATFORM_SOURCES = {
            "com.telmeno.core.gdtcore.GDTSource",
            "com.telmeno.core.sigmobcore.SigmobSource",
            "com.telmeno.core.csjcore.CSJSource",
            "com.telmeno.core.kuaishoucore.KuaiShouSource",
    };

    static {
        for (String name : PLATFORM_SOURCES) {
            try {
                Class<? extends AdSource> clazz = Class.forName(name).asSubclass(AdSource.class);
                // The source type is the map key. ConcurrentHashMap rejects null keys, so a source
                // reporting a null type throws here and is skipped.
                register(clazz.newInstance().getSourceType(), clazz);
            } catch (Throwable ignored) {
            }
        }
    }

    public static void register(String sourceType, Class<? extends AdSource> clazz) {
        // A second register for the same type replaces the earlier class.
        sourceClasses.put(sourceType, clazz);
    }

    public static AdSource create(String sourceType) {
        Class<? extends AdSource> clazz = sourceClasses.get(sourceType);
        if (clazz != null) {
            try {
                // A new instance on every call; an unregistered type or a failed instantiation
                // returns null.
                return clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
