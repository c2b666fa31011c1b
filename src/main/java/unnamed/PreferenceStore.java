/*
 * Wraps one private SharedPreferences file, named in the constructor, with typed save and get
 * methods. Every save goes through an editor and commit, so the write finishes on the calling
 * thread before the method returns, and its success result is dropped. When the key is missing,
 * getters return a fixed default: 0 for int and long, 0f for float, false for boolean and an empty
 * string for strings. The two-argument getBoolean and putBoolean forward to getBooleanOrDefault
 * and saveBoolean. Every other method times itself and prints only past a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import com.syvetor.vipgift.StringDecoder;

/**
 * SharedPreferences存取操作
 */
public class PreferenceStore {
    
    /**
     * Set once in the constructor; all reads and writes go to this one file.
     */
    private SharedPreferences sp;
    
    public PreferenceStore(Context context, String name) {
            // MODE_PRIVATE limits the file to this app; another instance built with the same name
            // reads and writes the same preferences.
            sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
    
    public void saveInt(String key, int value) {
        long startTime = System.currentTimeMillis();
        

        
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            // commit blocks until the value is written; its boolean result is ignored, so callers
            // never learn of a failed write.
            editor.commit();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880944L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
    }
    
    public void saveLong(String key, long value) {
        long startTime = System.currentTimeMillis();
        

        
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, value);
            editor.commit();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880944L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
    }
    
    public int getInt(String key) {
        long startTime = System.currentTimeMillis();
        

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880944L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
        // A missing key gives 0, which looks the same as a stored 0; use contains to tell them
        // apart. If the key was stored with another type, SharedPreferences throws
        // ClassCastException.
        return sp.getInt(key, 0);
    }
    
    public boolean getBoolean(String key){
        long startTime = System.currentTimeMillis();
        

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880944L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
        return sp.getBoolean(key, false);
    }

    
    public long  getLong(String key) {
        long startTime = System.currentTimeMillis();
        

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880944L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
        // The int literal 0 widens to long here; missing keys follow the same rule as in getInt.
        return sp.getLong(key, 0);
    }
    
    public boolean remove(String key) {
        long startTime = System.currentTimeMillis();
        

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880944L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
        // Unlike the save methods, this returns commit's result, so callers can see whether the
        // removal was written.
        return sp.edit().remove(key).commit();
    }
    
    public float getFloat(String key) {
        long startTime = System.currentTimeMillis();
        

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880944L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
        return sp.getFloat(key, 0f);
    }
    
    public void saveString(String key, String value) {
        long startTime = System.currentTimeMillis();
        

        
            SharedPreferences.Editor editor = sp.edit();
            // Passing null as the value removes the key, since SharedPreferences treats putString
            // with null like remove.
            editor.putString(key, value);
            editor.commit();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880944L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
    }
    
    public void saveFloat(String key, float value) {
        long startTime = System.currentTimeMillis();
        

        
            SharedPreferences.Editor editor = sp.edit();
            editor.putFloat(key, value);
            editor.commit();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880944L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
    }
    
    public boolean getBooleanOrDefault(String key, boolean defaultValue){
        long startTime = System.currentTimeMillis();
        

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880944L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
        // Lets the caller choose the missing-key value; for example, passing true returns true for
        // a key that was never saved.
        return sp.getBoolean(key, defaultValue);
    }

    
    public void saveBoolean(String key, boolean value){
        long startTime = System.currentTimeMillis();
        

        
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            editor.commit();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880944L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
    }
    
    public boolean getBoolean(String key, boolean defaultValue) {
        // Same result as getBooleanOrDefault; this method adds no timing of its own.
        return getBooleanOrDefault(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // Same as saveBoolean, including the blocking commit.
        saveBoolean(key, value);
    }

    public boolean contains(String key) {
        long startTime = System.currentTimeMillis();
        

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880944L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
        // True even when the stored value equals a getter's default, which is the way to tell a
        // saved 0 or false from an absent key.
        return sp.contains(key);
    }
    
    public String getString(String key) {
        long startTime = System.currentTimeMillis();
        

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880944L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
        // A missing key gives an empty string rather than null, so it looks the same as a stored
        // empty string.
        return sp.getString(key, "");
    }

}
