/*
 * Lazily made singleton over the SharedPreferences file "ad_cache_store", storing each value as
 * Gson JSON under its key.
 */
package sdk.core.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 广告配置的本地缓存，对象以 JSON 保存
 */
public final class CacheStore {

    private static CacheStore instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private CacheStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ad_cache_store", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context builds the store; contexts passed later are ignored.
     */
    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheStore(context);
        }
        return instance;
    }

    public void put(String key, Object value) {
        // apply() writes in the background; a null value is stored as the JSON text "null".
        prefs.edit().putString(key, gson.toJson(value)).apply();
    }

    public <T> T get(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        // A missing key gives null without calling Gson.
        return json == null ? null : gson.fromJson(json, type);
    }
}
