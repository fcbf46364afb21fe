package it.rcs.corriere.shell.piano

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import it.rcs.corriere.core.billing.api.PurchaseOrchestrator
import it.rcs.corriere.core.billing.model.PurchaseEvent
import it.rcs.corriere.core.data.piano.DefaultPianoExperienceRefreshSignal
import it.rcs.corriere.core.piano.customvariables.cache.CustomVariablesCache

import org.koin.compose.koinInject

/**
 * Ascolta gli eventi di acquisto e, a ogni acquisto riuscito, aggiorna le esperienze Piano.
 */
@Composable
fun PianoPurchaseRefreshTrigger() {
    val orchestrator = koinInject<PurchaseOrchestrator>()
    val cache = koinInject<CustomVariablesCache>()
    val signal = koinInject<DefaultPianoExperienceRefreshSignal>()

    // The keys are the injected instances, so collection restarts only if one of them changes. It
    // stops when this leaves composition, so later purchases are not heard here.
    LaunchedEffect(orchestrator, cache, signal) {
        orchestrator.events.collect { event ->
            if (event is PurchaseEvent.PurchaseSucceeded) {
                // collect handles one event at a time, so a new event waits until this refresh
                // finishes.
                refreshPianoExperiencesAfterPurchase(
                    customVariablesCache = cache,
                    refreshSignal = signal,
                )
            }
        }
    }
}

/**
 * Svuota la cache delle custom variables e, a svuotamento completato, segnala il refresh delle esperienze Piano.
 */
suspend fun refreshPianoExperiencesAfterPurchase(
    customVariablesCache: CustomVariablesCache,
    refreshSignal: DefaultPianoExperienceRefreshSignal,
) {
    // The clear must finish before the bump; otherwise the refresh could read stale custom
    // variables.
    customVariablesCache.clearAndAwait()
    refreshSignal.bump()
}
