// Stand-in for the Nielsen App SDK (com.nielsen.app.sdk): keeps the app info and metadata locally and
// measures nothing. The SDK is not served on Maven Central.
package com.nielsen.app.sdk;

import android.content.Context;

import org.json.JSONObject;

public class AppSdk {
    private final JSONObject appInfo;
    private final IAppNotifier notifier;
    private JSONObject lastMetadata;

    public AppSdk(Context context, JSONObject appInfo, IAppNotifier notifier) {
        this.appInfo = appInfo;
        this.notifier = notifier;
    }

    /** Valid when the app info carries an appid. */
    public boolean isValid() {
        return appInfo != null && appInfo.optString("appid", "").trim().length() > 0;
    }

    public void loadMetadata(JSONObject metadata) {
        lastMetadata = metadata;
        if (notifier != null) {
            notifier.onAppSdkEvent(System.currentTimeMillis(), 0, "loadMetadata");
        }
    }

    /** Starts measuring the content of the given channel; measures nothing here. */
    public void play(JSONObject channelInfo) {
    }

    public void setPlayheadPosition(long position) {
    }

    public void stop() {
    }

    public void end() {
    }

    /** No opt-out page without the real SDK. */
    public String userOptOutURLString() {
        return null;
    }
}
