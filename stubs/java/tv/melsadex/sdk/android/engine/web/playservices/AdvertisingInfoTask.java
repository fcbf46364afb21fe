// Stand-in for the Melsadex (in-read video ad) SDK internals the tree lacks: not served on Maven Central;
// the advertising-id task: no ad engine here, so it reports no id (limited tracking).
package tv.melsadex.sdk.android.engine.web.playservices;

import android.content.Context;

public class AdvertisingInfoTask {

    public interface Listener {
        void onAdvertisingInfoReceived(String adId, boolean limited);
    }

    private final Listener listener;

    public AdvertisingInfoTask(Listener listener) {
        this.listener = listener;
    }

    public void execute(Context context) {
        listener.onAdvertisingInfoReceived(null, true);
    }
}
