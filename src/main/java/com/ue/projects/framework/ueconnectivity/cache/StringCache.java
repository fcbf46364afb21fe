package com.ue.projects.framework.ueconnectivity.cache;

import android.content.Context;

/**
 * A cache of downloaded texts by key, with the modification time the server gave for each.
 */
public interface StringCache {

    /**
     * The modification time stored with the key, or 0 when the key has no entry.
     */
    long getLastTimeModified(Context context, String key);

    /**
     * The text stored under the key, or null.
     */
    String getString(Context context, String key);

    void putString(Context context, String key, String value, Long expiryMillis, Boolean contextAware);
}
