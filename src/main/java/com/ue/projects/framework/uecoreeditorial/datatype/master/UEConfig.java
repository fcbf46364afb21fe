package com.ue.projects.framework.uecoreeditorial.datatype.master;

import java.util.Map;

/**
 * Config part of the master file: free-form extra parameters and the Facebook credentials.
 * UEMaster keeps it in preferences as Gson JSON.
 */
public class UEConfig {

    private Map<String, String> mExtra;
    private UEFacebookConfig mUeFacebookConfig;

    public Map<String, String> getExtra() {
        return mExtra;
    }

    public UEFacebookConfig getUeFacebookConfig() {
        return mUeFacebookConfig;
    }
}
