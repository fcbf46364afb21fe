// Stand-in for Amazon Publisher Services (APS/DTB) SDK: not served on Maven Central;
// callback of a bid request.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
