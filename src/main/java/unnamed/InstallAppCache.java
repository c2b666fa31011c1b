/*
 * Holds one lazily created instance and two static concurrent maps of app data keyed by package
 * name. addApp is the only method here that writes, and it writes to installedApps. Both maps are
 * static, so every caller shares the same state no matter which reference to the instance it
 * holds.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.installReminder.data.InstallAppData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallAppCache {

    /**
     * volatile ensures a thread never sees a partly built instance during the double-checked
     * locking in getInstance.
     */
    private static volatile InstallAppCache instance;
    /**
     * ConcurrentHashMap allows concurrent puts without external locking, but it rejects null keys
     * and values.
     */
    private static Map<String, InstallAppData> installedApps = new ConcurrentHashMap<>();
    private static Map<String, InstallAppData> pendingApps = new ConcurrentHashMap<>();


    private InstallAppCache() {
    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two racing threads from each creating an instance.
     */
    public static InstallAppCache getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            try {
                synchronized (InstallAppCache.class) {
                    if (instance == null) {
                        instance = new InstallAppCache();
                    }
                }
            } catch (RuntimeException | Error e) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880519L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw e;
            }
        }
        InstallAppCache result = instance;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880519L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void removeApp(String packageName) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880519L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void onAppInstalled(InstallAppData installAppData) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880519L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * An empty or null pkg, or null data, is silently ignored, which also keeps nulls out of the
     * map. A second call with the same pkg replaces the earlier entry.
     */
    public void addApp(String pkg, InstallAppData installAppData) {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(pkg) && installAppData != null) {
            installedApps.put(pkg, installAppData);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880519L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
