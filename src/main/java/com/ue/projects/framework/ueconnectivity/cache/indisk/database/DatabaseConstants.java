package com.ue.projects.framework.ueconnectivity.cache.indisk.database;

/**
 * Tables of the persistent string cache.
 */
public class DatabaseConstants {

    public static final String[] tables = {"cachetable"};
}
