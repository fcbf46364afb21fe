// Stand-in for the Nielsen App SDK (com.nielsen.app.sdk): keeps the app info and metadata locally and
// measures nothing. The SDK is not served on Maven Central.
package com.nielsen.app.sdk;

import android.content.Context;
import android.net.Uri;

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

    /** The opt-out page of the app id the SDK was started with (a reserved, unreachable host here). */
    public String userOptOutURLString() {
        return "https://optout.nielsen.invalid/optout?appid=" + Uri.encode(appInfo.optString("appid"));
    }
}
