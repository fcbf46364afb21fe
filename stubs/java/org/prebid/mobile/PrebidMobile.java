// Stand-in for Prebid Mobile SDK: not served on Maven Central;
// SDK settings, kept in memory; initialization reports that the Prebid server can't be reached.
package org.prebid.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.prebid.mobile.api.data.InitializationStatus;
import org.prebid.mobile.rendering.listeners.SdkInitializationListener;

public class PrebidMobile {
    private static String prebidServerAccountId = "";
    private static boolean shareGeoLocation;

    private PrebidMobile() {
    }

    public static void setPrebidServerAccountId(String accountId) {
        prebidServerAccountId = accountId == null ? "" : accountId;
    }

    public static String getPrebidServerAccountId() {
        return prebidServerAccountId;
    }

    public static void setShareGeoLocation(boolean share) {
        shareGeoLocation = share;
    }

    public static boolean isShareGeoLocation() {
        return shareGeoLocation;
    }

    /**
     * Nothing is sent to serverUrl here, and each call reports SERVER_STATUS_WARNING; the Prebid
     * SDK checks the server and can report SUCCEEDED.
     */
    public static void initializeSdk(Context context, String serverUrl, final SdkInitializationListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InitializationStatus status = InitializationStatus.SERVER_STATUS_WARNING;
                status.setDescription("Prebid server not reachable (stand-in)");
                listener.onInitializationComplete(status);
            }
        });
    }
}
