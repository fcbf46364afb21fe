/*
 * Holds a value of any type together with a long timestamp of its last modification. Both can be
 * replaced after construction, and setData does not touch the timestamp.
 */
package com.ue.projects.framework.ueconnectivity.cache.inmemory;

public class VolatileObject<T> {

    private T data;
    /**
     * Changes only through the constructor or its setter; the unit is whatever the caller passes.
     */
    private long lastModificationTime;

    public VolatileObject(T data, long lastModificationTime) {
        this.data = data;
        this.lastModificationTime = lastModificationTime;
    }

    public T getData() {
        return data;
    }

    public long getLastModificationTime() {
        return lastModificationTime;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setLastModificationTime(long lastModificationTime) {
        this.lastModificationTime = lastModificationTime;
    }

}
