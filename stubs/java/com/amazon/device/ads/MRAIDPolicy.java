// Stand-in for Amazon Publisher Services (APS/DTB) SDK: not served on Maven Central;
// MRAID policies.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    AUTO_DETECT,
    DFP,
    MOPUB,
    CUSTOM,
    NONE
}
