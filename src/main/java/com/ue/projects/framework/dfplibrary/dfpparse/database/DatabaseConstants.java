package com.ue.projects.framework.dfplibrary.dfpparse.database;

/**
 * Tables of the ad timing store, dropped and created again when its version changes.
 */
public class DatabaseConstants {

    public static final String TIMING_TABLE = "timingtable";

    public static final String[] tables = {TIMING_TABLE};
}
