// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the connectivity status stream.
package com.welredor.android.network;

import io.reactivex.Observable;

public interface NetworkConnectivityProvider {
    Observable<Status> getObservable();

    enum Status { NOT_CONNECTED, WIFI, MOBILE }
}
