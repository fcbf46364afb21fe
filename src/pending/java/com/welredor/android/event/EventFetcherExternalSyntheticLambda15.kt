/*
 * Stateless mapping step that turns each emitted NetworkConnectivityProvider.Status into the
 * result of EventFetcher.mapConnectivityStatus; other input types fail the cast.
 */
package com.welredor.android.event

import com.welredor.android.network.NetworkConnectivityProvider
import io.reactivex.functions.Function

class EventFetcherExternalSyntheticLambda15 : Function<Any, Any> {
    override fun apply(obj: Any): Any {
        return EventFetcher.mapConnectivityStatus(obj as NetworkConnectivityProvider.Status)
    }
}
