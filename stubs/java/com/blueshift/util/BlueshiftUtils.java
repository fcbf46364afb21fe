// Stand-in for the Blueshift Android SDK (the public part the tree lacks): not served on Maven Central;
// helpers: the SDK configuration (none, since nothing initializes the stand-in) and the test for
// a Blueshift push (its data carries Blueshift's message keys).
package com.blueshift.util;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.blueshift.model.Configuration;

import java.util.Map;

public class BlueshiftUtils {
    private BlueshiftUtils() {
    }

    public static Configuration getConfiguration(Context context) {
        return null;
    }

    public static boolean isBlueshiftPushMessage(RemoteMessage message) {
        if (message == null) return false;
        Map<String, String> data = message.getData();
        if (data == null) return false;
        for (String key : data.keySet()) {
            if (key.startsWith("bsft_")) return true;
        }
        return false;
    }
}
