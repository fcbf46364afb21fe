/*
 * Holds texts in a map owned by the instance, each wrapped in a VolatileObject. The three methods
 * lock the instance and read or write only that map. A later putString under the same key replaces
 * the earlier entry.
 */
package com.ue.projects.framework.ueconnectivity.cache.inmemory;

import android.content.Context;

import com.ue.projects.framework.ueconnectivity.cache.StringCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the texts in memory for the life of the process.
 */
public class VolatileStringsCache implements StringCache {

    private final Map<String, VolatileObject<String>> strings = new HashMap<>();

    @Override
    public synchronized long getLastTimeModified(Context context, String key) {
        VolatileObject<String> entry = strings.get(key);
        // 0 for a missing key, as the interface promises; otherwise whatever stamp the wrapper
        // reports.
        return entry != null ? entry.getLastModificationTime() : 0;
    }

    @Override
    public synchronized String getString(Context context, String key) {
        VolatileObject<String> entry = strings.get(key);
        return entry != null ? entry.getData() : null;
    }

    @Override
    public synchronized void putString(Context context, String key, String value, Long expiryMillis, Boolean contextAware) {
        // The wrapper's second argument is expiryMillis, or 0 when it is null: putString(ctx, "k",
        // "v", null, false) stores "v" with 0.
        strings.put(key, new VolatileObject<>(value, expiryMillis != null ? expiryMillis : 0));
    }
}
