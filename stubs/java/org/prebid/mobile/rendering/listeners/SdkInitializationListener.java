// Stand-in for Prebid Mobile SDK: not served on Maven Central;
// listener of SDK initialization.
package org.prebid.mobile.rendering.listeners;

import org.prebid.mobile.api.data.InitializationStatus;

public interface SdkInitializationListener {
    void onInitializationComplete(InitializationStatus status);
}
