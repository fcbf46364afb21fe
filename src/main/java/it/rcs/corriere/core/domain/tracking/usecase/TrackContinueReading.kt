/*
 * Extension functions on TrackEventUseCase that build a Custom action for the "Continua a leggere"
 * modal and pass it to invoke, which forwards it to TrackingService.dispatch.
 */
package it.rcs.corriere.core.domain.tracking.usecase

import it.rcs.corriere.core.domain.tracking.common.CommonActionTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent

// ─── Modale "Continua a leggere" ────────────────────────────────────

/** Click sul CTA "Continua". */
fun TrackEventUseCase.trackContinueReadingClick() {
    // Name and params come from the matching CommonActionTracking helpers.
    invoke(
        TrackingEvent.TrackingAction.Custom(
            name = CommonActionTracking.continuaLeggereAction(),
            params = CommonActionTracking.continuaLeggereParams(),
        ),
    )
}

/** Chiusura della modale. */
fun TrackEventUseCase.trackContinueReadingClose() {
    // Same shape as the click, but with the Chiudi name and params.
    invoke(
        TrackingEvent.TrackingAction.Custom(
            name = CommonActionTracking.continuaLeggereChiudiAction(),
            params = CommonActionTracking.continuaLeggereChiudiParams(),
        ),
    )
}
