/*
 * Runs the user-local target dispatch for one local id, then clears the caller's in-flight flag
 * however that dispatch ends.
 */
package it.rcs.corriere.shell

import androidx.compose.runtime.MutableState

import it.rcs.corriere.navigation.AppNavigationViewModel

/**
 * In finally resetta sempre il flag in-flight, anche su errore o cancellazione.
 */
internal suspend fun dispatchOpenLocalSectionDetail(
    localId: String,
    resolver: UserLocalUrlResolver,
    appNavigationViewModel: AppNavigationViewModel,
    isOpenLocalSectionDetailInFlight: MutableState<Boolean>,
) {
    try {
        // Any exception thrown by the dispatch still reaches the caller, after the finally block
        // has run.
        dispatchUserLocalTarget(
            localId = localId,
            resolver = resolver,
            appNavigationViewModel = appNavigationViewModel,
        )
    } finally {
        isOpenLocalSectionDetailInFlight.value = false
    }
}
