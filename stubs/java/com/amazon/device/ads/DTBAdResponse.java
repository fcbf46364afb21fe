// Stand-in for Amazon Publisher Services (APS/DTB) SDK: not served on Maven Central;
// a bid response: the key-values to add to the ad server request.
package com.amazon.device.ads;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DTBAdResponse {
    private final Map<String, List<String>> customParams;

    public DTBAdResponse(Map<String, List<String>> customParams) {
        this.customParams = customParams == null ? Collections.<String, List<String>>emptyMap() : customParams;
    }

    public Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams() {
        return customParams;
    }
}
