package it.rcs.corriere.core.domain.tracking.usecase

import it.rcs.corriere.core.domain.tracking.common.CommonActionTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent

/**
 * Tracking del click sull'icona profilo nella top app bar, con la sezione corrente
 * e la sotto-sezione "Profilo".
 */
fun TrackEventUseCase.trackProfileTopbarClick(
    section: String,
) {
    // The sub-section is always "Profilo"; only the section varies with the caller.
    invoke(
        TrackingEvent.TrackingAction.Custom(
            name = CommonActionTracking.clickTopbarAction(),
            params = CommonActionTracking.topbarClickParams(section, "Profilo"),
        ),
    )
}
