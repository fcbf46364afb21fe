// Stand-in for the Nielsen App SDK (com.nielsen.app.sdk): listener of SDK events. The SDK is not served on Maven Central.
package com.nielsen.app.sdk;

public interface IAppNotifier {
    void onAppSdkEvent(long timestamp, int code, String description);
}
