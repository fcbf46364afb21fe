// Stand-in for the Blueshift Android SDK (the public part the tree lacks): not served on Maven Central;
// the SDK settings read by its schedulers.
package com.blueshift.model;

/**
 * Holds a handful of Blueshift settings with defaults, unlike the real SDK's Configuration, which
 * also carries settings this stub lacks, such as the product and cart pages and the push switch.
 */
public class Configuration {
    private int networkChangeListenerJobId = 901;
    private long batchInterval = 30 * 60 * 1000L;

    public int getNetworkChangeListenerJobId() {
        return networkChangeListenerJobId;
    }

    public void setNetworkChangeListenerJobId(int networkChangeListenerJobId) {
        this.networkChangeListenerJobId = networkChangeListenerJobId;
    }

    public long getBatchInterval() {
        return batchInterval;
    }

    public void setBatchInterval(long batchInterval) {
        this.batchInterval = batchInterval;
    }

    private String apiKey;
    private int appIcon;
    private int smallIconResId;
    private int largeIconResId;
    private com.blueshift.BlueshiftRegion region = com.blueshift.BlueshiftRegion.US;

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public int getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }

    public int getSmallIconResId() {
        return smallIconResId;
    }

    public void setSmallIconResId(int smallIconResId) {
        this.smallIconResId = smallIconResId;
    }

    public int getLargeIconResId() {
        return largeIconResId;
    }

    public void setLargeIconResId(int largeIconResId) {
        this.largeIconResId = largeIconResId;
    }

    public com.blueshift.BlueshiftRegion getRegion() {
        return region;
    }

    public void setRegion(com.blueshift.BlueshiftRegion region) {
        this.region = region;
    }
}
