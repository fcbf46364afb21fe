package it.rcs.corriere.shell.giochi.popup.di

import it.rcs.corriere.shell.giochi.popup.GiochiPianoPopupPurchaseBridge
import it.rcs.corriere.core.piano.giochipopup.GiochiPianoPopupPurchaseOutcomeSource
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin singletons supporting the Giochi Piano popup.
 *
 * ### Bindings added
 *
 * 1. `GiochiPianoPopupPurchaseBridge`, also bound as
 *    `GiochiPianoPopupPurchaseOutcomeSource`.
 *
 * ### Bindings consumed (must be registered elsewhere)
 *
 * - `PurchaseOrchestrator`
 * - `PurchaseOutcomeHolder`
 * - `PurchaseSurfaceContextHolder`
 *
 * The bridge gets its own `SupervisorJob()` scope created here.
 */
val appGiochiPianoPopupModule = module {

    // ──────────────────────────────────────────────────────────────────────
    // Purchase outcome bridge
    // ──────────────────────────────────────────────────────────────────────

    single {
        // Nothing in this module cancels the scope, so it lives as long as the single.
        // SupervisorJob keeps one failed child from cancelling the others, and Main.immediate runs
        // work inline when already on the main thread.
        GiochiPianoPopupPurchaseBridge(
            get(),
            get(),
            get(),
            // Dedicated scope on the main immediate dispatcher.
            kotlinx.coroutines.CoroutineScope(
                kotlinx.coroutines.SupervisorJob() +
                    kotlinx.coroutines.Dispatchers.Main.immediate,
            ),
        )
    } bind GiochiPianoPopupPurchaseOutcomeSource::class
}
