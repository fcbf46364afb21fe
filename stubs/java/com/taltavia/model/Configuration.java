// Stand-in for the Blueshift Android SDK (the public part the tree lacks): not served on Maven Central;
// the SDK settings read by its schedulers.
package com.taltavia.model;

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
}
