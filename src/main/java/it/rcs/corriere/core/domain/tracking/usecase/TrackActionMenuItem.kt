package it.rcs.corriere.core.domain.tracking.usecase

import it.rcs.corriere.core.domain.tracking.common.CommonActionTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent

/**
 * Tracking di un click su una voce del menu: l'azione è derivata dallo slug della label,
 * i parametri dalla label stessa.
 */
fun TrackEventUseCase.trackActionMenuItem(
    label: String,
) {
    // Only the action name uses the slug. The parameters receive the raw label.
    invoke(
        TrackingEvent.TrackingAction.Custom(
            name = CommonActionTracking.actionMenuItemAction(CommonActionTracking.slug(label)),
            params = CommonActionTracking.actionMenuParams(label),
        ),
    )
}
