/*
 * Stateless Function that passes each connectivity status to EventSyncManager.mapStatusLabel and
 * returns its result.
 */
package com.welredor.android.engine

import com.welredor.android.network.NetworkConnectivityProvider
import io.reactivex.functions.Function

internal class MapStatusLabelFunction : Function<NetworkConnectivityProvider.Status, Any?> {
    override fun apply(t: NetworkConnectivityProvider.Status): Any? = EventSyncManager.mapStatusLabel(t)
}
