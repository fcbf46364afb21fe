// Stand-in for Airship (Urban Airship) SDK: not served on Maven Central;
// the named user the channel belongs to.
package com.urbanairship.contact;

public class Contact {
    private String namedUserId;

    public synchronized void identify(String externalId) {
        namedUserId = externalId;
    }

    public synchronized void reset() {
        namedUserId = null;
    }

    public synchronized String getNamedUserId() {
        return namedUserId;
    }
}
