/*
 * Implements the string cache on disk by passing each call to the Database instance returned for
 * the caller's Context. The class keeps no state of its own, so every read and write goes straight
 * to that store.
 */
package com.ue.projects.framework.ueconnectivity.cache.indisk;

import android.content.Context;

import com.ue.projects.framework.ueconnectivity.cache.StringCache;
import com.ue.projects.framework.ueconnectivity.cache.indisk.database.Database;

public class PersistentStringsCache implements StringCache {

    @Override
    public long getLastTimeModified(Context context, String key) {
        return Database.getInstance(context).getLastTimeModified(key);
    }

    @Override
    public String getString(Context context, String key) {
        return Database.getInstance(context).getString(key);
    }

    @Override
    public void putString(Context context, String key, String value, Long expiryMillis, Boolean contextAware) {
        // The expiry and context-aware arguments are passed on unchanged, null included, so their
        // meaning is decided by Database.
        Database.getInstance(context).putString(key, value, expiryMillis, contextAware);
    }



}
