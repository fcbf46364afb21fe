/*
 * Purchase outcomes; the ViewModel ignores any that arrive with no purchase in progress.
 */
package it.rcs.corriere.core.piano.giochipopup

import kotlinx.coroutines.flow.Flow

interface GiochiPianoPopupPurchaseOutcomeSource {
    val outcomes: Flow<GiochiPianoPopupPurchaseOutcome>
}
