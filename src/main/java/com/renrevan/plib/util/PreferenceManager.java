/*
 * Wraps a SharedPreferences file with chained writes. putString and remove gather changes in one
 * lazily created editor owned by this wrapper, and commit() writes them and drops the editor.
 * Reads go straight to the preferences, so uncommitted changes are not visible through getString.
 */
package com.renrevan.plib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrevan.plib.core.PApplication;

/**
 * 偏好设置：默认的SharedPreferences，或按文件名取
 * 写入用 putString/remove 连写，commit() 后生效
 */
public class PreferenceManager {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PreferenceManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * 应用默认的SharedPreferences
     */
    public static PreferenceManager getDefaultManager() {
        // Each call returns a new wrapper with its own editor, so changes pending in one wrapper
        // are not written by commit() on another.
        return new PreferenceManager(android.preference.PreferenceManager
                .getDefaultSharedPreferences(PApplication.getInstance()));
    }

    /**
     * 指定文件名的SharedPreferences
     */
    public static PreferenceManager getManagerWithFileName(String fileName) {
        return new PreferenceManager(PApplication.getInstance()
                .getSharedPreferences(fileName, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public PreferenceManager putString(String key, String value) {
        editor().putString(key, value);
        return this;
    }

    public PreferenceManager remove(String key) {
        editor().remove(key);
        return this;
    }

    /**
     * 写入之前 putString/remove 的修改
     */
    public void commit() {
        if (editor != null) {
            // commit writes synchronously on the calling thread. Dropping the editor afterwards
            // makes the next putString start a fresh one, and a commit with no pending changes
            // does nothing.
            editor.commit();
            editor = null;
        }
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }
}
