package com.ue.projects.framework.ueconnectivity.cache.indisk.database;

/**
 * Schema of the persistent string cache: one row per key, replaced on a new value.
 */
public class DatabaseConfiguration {

    public static final String[] creates = {
            "CREATE TABLE cachetable (id_item TEXT PRIMARY KEY, value TEXT, lasttimemodificatiion INTEGER, insertiontime INTEGER, recycle INTEGER)"
    };
}
