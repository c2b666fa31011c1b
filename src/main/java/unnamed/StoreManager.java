/*
 * Hands out one named store object per name, built on the application context and cached in a map,
 * so repeated requests for the same name return the same instance. The shared manager is created
 * lazily on first use, and the store's full name joins the package name, a separator and the
 * requested name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;

public class StoreManager {

    private static StoreManager instance;

    /**
     * Placed between the package name and the requested name when building a store's full name.
     */
    private static final String keySeparator = StringDecoder.decode(new byte[]{}, new byte[]{});

    private Context appContext = null;
    /**
     * Keyed by the requested name, not the full name; access is guarded by synchronizing on the
     * map itself.
     */
    private HashMap<String, AlarmScheduler> stores = new HashMap<String, AlarmScheduler>();

    private StoreManager(Context context) {

        // Prefers the application context so no activity is held for the manager's lifetime; falls
        // back to the given context when none is returned.
        this.appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
    }

    /**
     * The context matters only on the first call; later calls ignore it and return the existing
     * manager.
     */
    public static StoreManager getInstance(Context context) {
long __ts__=System.currentTimeMillis();try{
        if (instance == null) {
            instance = new StoreManager(context);
        }
        return instance;
}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880583L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}

    public AlarmScheduler getStore(String name) {
long __ts__=System.currentTimeMillis();try{
        // Null or empty names yield null and create nothing.
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        AlarmScheduler manager = null;
        synchronized (stores) {
            manager = stores.get(name);

            if (manager == null) {
                // For package "a.b" and name "ads", the full name is "a.b", then the separator,
                // then "ads".
                manager = new AlarmScheduler(appContext,
                        appContext.getPackageName() + keySeparator + name);
                stores.put(name, manager);
            }
        }

        return manager;
}
finally {long __tf__=System.currentTimeMillis();if(__tf__-__ts__>1698407880583L) {
System.out.println(__tf__-__ts__+StringDecoder.decode(new byte[]{}, new byte[]{}));}}}
}
