/*
 * Thin wrapper over three private SharedPreferences files for user, session and cache data. Each
 * factory call builds a new wrapper with its own lazily created editor; reads go straight to the
 * file, while put calls and clear only collect changes in that editor until commit, commitAsync or
 * apply writes them. of and edit are other names for the user file, and clearAllPrefs empties all
 * three files using the application from Utils.getApp().
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.Set;

/**
 * SharedPreferences 封装：用户、会话、缓存三个文件；put* 写入编辑器，commit/commitAsync/apply 提交
 */
public class SharedPrefs {
    private static final String USER_PREFS = "user_prefs";
    private static final String SESSION_PREFS = "session_prefs";
    private static final String CACHE_PREFS = "cache_prefs";

    private final SharedPreferences prefs;
    /**
     * Created on first write and then kept, so every put on this wrapper feeds the same editor,
     * also after a commit.
     */
    private SharedPreferences.Editor editor;

    private SharedPrefs(Context context, String name) {
        // Uses the application context so the wrapper never holds on to an Activity; MODE_PRIVATE
        // keeps the file to this app.
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPrefs getUserPrefs(Context context) {
        return new SharedPrefs(context, USER_PREFS);
    }

    public static SharedPrefs getSessionPrefs(Context context) {
        return new SharedPrefs(context, SESSION_PREFS);
    }

    public static SharedPrefs getCachePrefs(Context context) {
        return new SharedPrefs(context, CACHE_PREFS);
    }

    public static SharedPrefs of(Context context) {
        return getUserPrefs(context);
    }

    public static SharedPrefs edit(Context context) {
        return getUserPrefs(context);
    }

    public static void clearAllPrefs() {
        Context context = Utils.getApp();
        for (String name : new String[]{USER_PREFS, SESSION_PREFS, CACHE_PREFS}) {
            // commit rather than apply, so each file is cleared on disk before the loop moves on
            // and before the method returns.
            new SharedPrefs(context, name).clear().commit();
        }
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    /**
     * Reads see only committed or applied data: a putString still waiting in the editor is not
     * visible here.
     */
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    public SharedPrefs putString(String key, String value) {
        editor().putString(key, value);
        return this;
    }

    public SharedPrefs putInt(String key, int value) {
        editor().putInt(key, value);
        return this;
    }

    public SharedPrefs putLong(String key, long value) {
        editor().putLong(key, value);
        return this;
    }

    public SharedPrefs putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
        return this;
    }

    public SharedPrefs putStringSet(String key, Set<String> values) {
        editor().putStringSet(key, values);
        return this;
    }

    public SharedPrefs clear() {
        // The platform runs clear before the puts of the same commit whatever the call order, so
        // clear().putInt(k, 1).commit() keeps the new int.
        editor().clear();
        return this;
    }

    public boolean commit() {
        // Blocks until the file is written and returns false if the write fails.
        return editor().commit();
    }

    public void commitAsync() {
        // Same as apply: memory changes at once and the file is written in the background, with no
        // success result.
        editor().apply();
    }

    public void apply() {
        editor().apply();
    }
}
