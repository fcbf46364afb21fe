// Stand-in for the Blueshift Android SDK (the public part the tree lacks): not served on Maven Central;
// keeps the tracking switch; events, screen views and identities are not sent (the Blueshift
// servers can't be reached here).
package com.blueshift;

import android.content.Context;

import java.util.HashMap;

public class Blueshift {
    private static Blueshift instance;
    private static volatile boolean trackingEnabled = true;

    private Blueshift() {
    }

    public static synchronized Blueshift getInstance(Context context) {
        if (instance == null) instance = new Blueshift();
        return instance;
    }

    public static void setTrackingEnabled(Context context, boolean enabled) {
        trackingEnabled = enabled;
    }

    public static boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public void initialize(com.blueshift.model.Configuration configuration) {
    }

    public void trackEvent(String eventName, HashMap<String, Object> params, boolean canBatch) {
    }

    public void trackScreenView(String screenName, boolean canBatch) {
    }

    public void identifyUser(HashMap<String, Object> details, boolean canBatch) {
    }

    public void identifyUserByEmail(String email, HashMap<String, Object> details, boolean canBatch) {
    }

    public void identifyUserByDeviceId(String deviceId, HashMap<String, Object> details, boolean canBatch) {
    }
}
