// Stand-in for Amazon Publisher Services (APS/DTB) SDK: not served on Maven Central;
// a bid request. The bidding service can't be reached, so every load ends in onFailure(NO_FILL).
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DTBAdRequest {
    private final DTBAdNetworkInfo networkInfo;
    private final List<DTBAdSize> sizes = new ArrayList<>();
    private final Map<String, String> customTargets = new HashMap<>();
    private volatile boolean stopped;

    public DTBAdRequest(DTBAdNetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void setSizes(DTBAdSize... adSizes) {
        sizes.clear();
        if (adSizes != null) {
            sizes.addAll(Arrays.asList(adSizes));
        }
    }

    public void putCustomTarget(String key, String value) {
        customTargets.put(key, value);
    }

    public void loadAd(final DTBAdCallback callback) {
        stopped = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!stopped && callback != null) {
                    callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No bid (APS stand-in)"));
                }
            }
        });
    }

    public void stop() {
        stopped = true;
    }
}
