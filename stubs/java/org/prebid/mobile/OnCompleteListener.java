// Stand-in for Prebid Mobile SDK: not served on Maven Central;
// listener of fetchDemand.
package org.prebid.mobile;

public interface OnCompleteListener {
    void onComplete(ResultCode resultCode);
}
