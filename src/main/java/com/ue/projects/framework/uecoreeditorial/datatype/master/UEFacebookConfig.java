package com.ue.projects.framework.uecoreeditorial.datatype.master;

/**
 * Facebook app credentials from the master config, used to build the Instagram embed token.
 */
public class UEFacebookConfig {

    private String mAppId;
    private String mClientToken;

    public String getAppId() {
        return mAppId;
    }

    public String getClientToken() {
        return mClientToken;
    }
}
