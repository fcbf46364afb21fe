package it.rcs.corriere.feature.articledetail

import kotlinx.coroutines.flow.Flow

/** [Flow] che lascia passare solo i valori `AuthState.Authenticated` del flow a monte. */
private class AuthenticatedOnlyFlow<T : Any>(
    private val upstream: Flow<T>,
) : Flow<T> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<T>) {
        // A fresh filter wraps every collector; each collect call starts its own upstream
        // collection.
        upstream.collect(AuthenticatedOnlyCollector(collector))
    }
}
