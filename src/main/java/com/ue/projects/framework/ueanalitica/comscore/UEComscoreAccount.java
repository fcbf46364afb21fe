/*
 * Holds the comScore client id, publisher secret and app name for one product. The fields are set
 * only in the constructors and there are no setters. The one-argument constructor fills the id and
 * secret from the class constants.
 */
package com.ue.projects.framework.ueanalitica.comscore;

/**
 * Representación de la cuenta de comscore bal para un producto
 */

public class UEComscoreAccount {

    private String appName;
    private String clientId;
    private String publisherSecret;

    public static final String UE_CLIENT_ID = "YOUR_COMSCORE_CLIENT_ID";
    public static final String UE_PUBLISHER_SECRET = "YOUR_COMSCORE_PUBLISHER_SECRET";

    /**
     * Only the app name varies here; every account built this way shares UE_CLIENT_ID and
     * UE_PUBLISHER_SECRET.
     */
    public UEComscoreAccount(String appName){
        this.clientId = UE_CLIENT_ID;
        this.publisherSecret = UE_PUBLISHER_SECRET;
        this.appName = appName;
    }

    /**
     * appName comes last in this constructor. All three parameters are String, so passing them in
     * the wrong order still compiles.
     */
    public UEComscoreAccount(String clientId, String publisherSecret, String appName) {
        this.clientId = clientId;
        this.publisherSecret = publisherSecret;
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPublisherSecret() {
        return publisherSecret;
    }
}
