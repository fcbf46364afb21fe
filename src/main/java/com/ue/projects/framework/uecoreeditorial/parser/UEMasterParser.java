package com.ue.projects.framework.uecoreeditorial.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ue.projects.framework.uecoreeditorial.datatype.master.VersionEdition;

/**
 * Reads the master file into a VersionEdition. The file is read with Gson under the holders' own
 * field names, the same form UEMaster uses when it stores an edition in preferences.
 */
public class UEMasterParser {

    /**
     * Returns null when the data is empty or not valid JSON.
     */
    public static VersionEdition getMasterFromData(String data, int versionCode) {
        try {
            return new Gson().fromJson(data, VersionEdition.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
