/*
 * Maps a service interface to its implementation in a concurrent map. register stores an entry, or
 * removes it for a null service. On a miss, getService finds the interface's nested EmptyService
 * by reflection, instantiates it through its no-argument constructor, and caches it. A later
 * register overwrites a cached EmptyService, because put replaces the entry.
 */
package com.telmeno.core.base.services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the SDK's services by their interface. A module registers its implementation; until then the
 * interface's own {@code EmptyService} answers, so callers always get a service.
 */
@SuppressWarnings("unchecked")
public final class ServiceLocator {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static <T> void register(Class<T> type, T service) {
        if (service == null) {
            SERVICES.remove(type);
        } else {
            SERVICES.put(type, service);
        }
    }

    public static <T> T getService(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            service = createEmptyService(type);
            if (service != null) {
                // putIfAbsent keeps whichever object reached the map first, either a racing
                // EmptyService or a service registered meanwhile, so concurrent callers end up
                // with the same instance.
                Object previous = ((ConcurrentHashMap<Class<?>, Object>) SERVICES).putIfAbsent(type, service);
                if (previous != null) {
                    service = previous;
                }
            }
        }
        return (T) service;
    }

    public static <T> T get(Class<T> type) {
        return getService(type);
    }

    private static Object createEmptyService(Class<?> type) {
        for (Class<?> nested : type.getDeclaredClasses()) {
            // The class must be named EmptyService and implement the interface. If none matches or
            // construction throws, the result is null, and getService returns null without caching
            // it.
            if (nested.getSimpleName().equals("EmptyService") && type.isAssignableFrom(nested)) {
                try {
                    return nested.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
