package com.ue.projects.framework.dfplibrary.dfpparse.database;

/**
 * Schema of the ad timing store: one row per section, ad type and position, holding the ad's
 * time gap (seconds) and when it was last shown (ms); a new show replaces the row.
 */
public class DatabaseConfiguration {

    public static final String[] creates = {
            "CREATE TABLE " + DatabaseConstants.TIMING_TABLE + " (id_section TEXT, ad_unit_type TEXT, position INTEGER, "
                    + "time_gap INTEGER, last_time INTEGER, PRIMARY KEY (id_section, ad_unit_type, position))"
    };
}
