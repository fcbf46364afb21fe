// Stand-in for Amazon Publisher Services (APS/DTB) SDK: not served on Maven Central;
// the ad networks a bid is made for.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    GOOGLE_AD_MANAGER,
    ADMOB,
    OTHER
}
