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

    public static void register(String sourceType, Class<? extends AdSource> clazz) {
        sourceClasses.put(sourceType, clazz);
    }

    public static AdSource create(String sourceType) {
        Class<? extends AdSource> clazz = sourceClasses.get(sourceType);
        if (clazz != null) {
            try {
                return clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
