/*
 * One callback, generic in the cache type, so each ad cache can share this listener shape.
 */
package unnamed;

/** 听广告缓存：一条新的可用缓存进来时回调 */
public interface CacheListener<T> {
    void onCache(T cache);
}
