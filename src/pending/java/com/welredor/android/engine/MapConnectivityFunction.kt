/*
 * Stateless RxJava Function forwarding each network connectivity status to
 * EventSyncManager.mapConnectivity and returning whatever it yields.
 */
package com.welredor.android.engine

import com.welredor.android.network.NetworkConnectivityProvider
import io.reactivex.functions.Function

internal class MapConnectivityFunction : Function<NetworkConnectivityProvider.Status, Any?> {
    override fun apply(t: NetworkConnectivityProvider.Status): Any? = EventSyncManager.mapConnectivity(t)
}
