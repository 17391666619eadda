/*
 * Singleton front for one private SharedPreferences file named app_prefs, fetched from the App
 * instance on every call. When a key is absent, reads return the given default, false for
 * booleans, or "" for strings. Writes use apply, which updates memory at once and writes to disk
 * in the background.
 */
package com.soldalin.game.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldalin.game.app.App;

/**
 * 应用的 SharedPreferences 存储
 */
public class PrefsStore {

    private static final PrefsStore instance = new PrefsStore();

    public static PrefsStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
