/*
 * Keeps string key/value pairs in memory and persists them as one JSON object under a single Store
 * key. update and get touch only memory. refresh merges the stored entries in, and save writes the
 * whole map back, so changes are lost unless save runs. initContext must be called before refresh,
 * save or clearAll, because those use the static application context.
 */
package com.app.hunzhi.lunyu;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.store.Store;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OfflinePlayProgressCache {
    private static final String TAG_PLAY_CACHE = "TAG_PLAY_CACHE";
    private static final OfflinePlayProgressCache INSTANCE = new OfflinePlayProgressCache();
    private static final Gson GSON = new Gson();
    /**
     * ConcurrentHashMap rejects null keys and values, so update with a null argument throws
     * NullPointerException.
     */
    private Map<String, String> timeCache = new ConcurrentHashMap<>();
    private static Context applicationContext;

    public static OfflinePlayProgressCache getInstance() {
        return INSTANCE;
    }

    public static void initContext(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public void update(String key, String value) {
        timeCache.put(key, value);
    }

    public String get(String key) {
        return timeCache.get(key);
    }

    public void refresh() {
        String cached = Store.gets(applicationContext, TAG_PLAY_CACHE, "");
        if(!TextUtils.isEmpty(cached)) {
            Map<String, String> data = GSON.fromJson(cached, new TypeToken<HashMap<String, String>>(){}.getType());
            // This merges rather than replaces: stored values overwrite equal keys, and keys
            // present only in memory survive.
            timeCache.putAll(data);
            Log.e("TAG", cached);
        }
    }

    public void save() {
        String json = GSON.toJson(timeCache);
        Store.puts(applicationContext, TAG_PLAY_CACHE, json);
    }

    public void clear() {
        // Clears memory only; the stored JSON remains, and a later refresh brings it back.
        timeCache.clear();
    }

    public void clearAll() {
        // Storing an empty string makes refresh skip parsing until save writes the map again.
        Store.puts(applicationContext, TAG_PLAY_CACHE, "");
        timeCache.clear();
    }
}
