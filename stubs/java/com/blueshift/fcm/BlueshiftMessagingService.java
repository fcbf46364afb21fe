// Stand-in for the Blueshift Android SDK (the public part the tree lacks): not served on Maven Central;
// the FCM service base; the push token and messages are not forwarded to Blueshift's servers.
package com.blueshift.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class BlueshiftMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
    }
}
