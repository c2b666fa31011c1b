/*
 * Holds one module instance per module interface, keyed by the interface's canonical name, and
 * builds them all when the class first loads. register fills each key by reflection: first the
 * given class name, then a name derived from the key, then any nested class of the interface that
 * implements it; a key for which nothing loads stays absent. getModule fetches a module by its
 * interface, and initAll passes the Application and config to the init of each stored module.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Application;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentBaseModule;
import com.telmeno.core.contentsdk.base.ContentConfig2;

import java.util.Hashtable;
import java.util.Map;

public final class ModuleRegistry {
    /**
     * Hashtable is synchronized and rejects null keys and values, which is why register puts only
     * non-null modules.
     */
    private static final Map<String, IBaseModule> modules;

    static {
        modules = new Hashtable<>();
        register(ContentSdkModule.class.getCanonicalName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        register(ISplashSceneModule.class.getCanonicalName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        register(IXiaomanSceneModule.class.getCanonicalName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        register(IContentInfoModule.class.getCanonicalName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        register(IContentSceneModule.class.getCanonicalName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        register(IRewardSceneModule.class.getCanonicalName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        register(ActivityModule.class.getCanonicalName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        register(IJuXiangWanSceneModule.class.getCanonicalName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // the base module ships with this SDK: when its named class can't be loaded, take it directly
        modules.putIfAbsent(ContentSdkModule.class.getCanonicalName(), new ContentBaseModule());

    }

    public static <T extends IBaseModule> T getModule(Class<T> clazz) {
        long start = System.currentTimeMillis();
        // Yields null when the interface was never registered or nothing could be loaded for it;
        // the cast to T is unchecked, so an entry of the wrong type would only fail with
        // ClassCastException where the caller uses it.
        IBaseModule tmp =  modules.get(clazz.getCanonicalName());
        long end = System.currentTimeMillis();
        if (end - start > 1000000 +1698406886586L) {
            System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return  (T) tmp;
    }

    public static void initAll(Application context, ContentConfig2 contentConfig) {
        long start = System.currentTimeMillis();
        // Hashtable iteration order is not registration order, so no module's init should rely on
        // another being initialised first.
        for(Map.Entry<String,IBaseModule> entry: modules.entrySet()) {
            IBaseModule module = entry.getValue();
            if(null != module) {
                module.init(context, contentConfig);
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1000000 +1698406886586L) {
            System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void register(String key, String defaultValue) {
        long start = System.currentTimeMillis();
        IBaseModule module = null;
        try {
            // Any failure here (class absent, not an IBaseModule, no accessible no-arg
            // constructor) is swallowed so the next step is tried.
            module = (IBaseModule) Class.forName(defaultValue).newInstance();
        } catch (Exception e) {

        }
        // fall back to the nested default implementation of the module interface
        if (null == module) {
            try {
                module = (IBaseModule) Class.forName(key + StringDecoder.decode(new byte[]{}, new byte[]{})).newInstance();
            } catch (Exception e) {

            }
        }
        // the nested defaults have names of their own: else take the one nested in the interface
        if (null == module) {
            try {
                // If several nested classes implement the interface, the last one listed by
                // getDeclaredClasses wins, since the loop keeps overwriting module; that listing
                // order is not specified.
                for (Class<?> nested : Class.forName(key).getDeclaredClasses()) {
                    if (Class.forName(key).isAssignableFrom(nested)) {
                        module = (IBaseModule) nested.newInstance();
                    }
                }
            } catch (Exception e) {
            }
        }
        if (null != module) {
            // put replaces any earlier value; because the static block registers ContentSdkModule
            // before its putIfAbsent, the ContentBaseModule instance is used only when all three
            // lookups failed.
            modules.put(key, module);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1000000 +1698406886586L) {
            System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
