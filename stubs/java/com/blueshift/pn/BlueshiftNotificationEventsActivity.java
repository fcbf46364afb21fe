// Stand-in for the Blueshift Android SDK (the public part the tree lacks): not served on Maven Central;
// the activity a notification action opens: hands the action and its extras to processAction,
// then finishes.
package com.blueshift.pn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BlueshiftNotificationEventsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        processAction(intent != null ? intent.getAction() : null, intent != null ? intent.getExtras() : null);
        finish();
    }

    protected void processAction(String action, Bundle extraBundle) {
    }
}
