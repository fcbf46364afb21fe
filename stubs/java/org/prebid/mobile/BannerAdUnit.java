// Stand-in for Prebid Mobile SDK: not served on Maven Central;
// a banner ad unit; the Prebid server can't be reached, so fetchDemand ends in NO_BIDS.
package org.prebid.mobile;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class BannerAdUnit {
    private final String configId;
    private final int width;
    private final int height;
    private BannerParameters bannerParameters;

    public BannerAdUnit(String configId, int width, int height) {
        this.configId = configId;
        this.width = width;
        this.height = height;
    }

    public BannerParameters getBannerParameters() {
        return bannerParameters;
    }

    public void setBannerParameters(BannerParameters bannerParameters) {
        this.bannerParameters = bannerParameters;
    }

    public void fetchDemand(HashMap<String, String> keywords, final OnCompleteListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(ResultCode.NO_BIDS);
            }
        });
    }
}
