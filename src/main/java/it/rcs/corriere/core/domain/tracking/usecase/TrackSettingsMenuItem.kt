package it.rcs.corriere.core.domain.tracking.usecase

import it.rcs.corriere.core.domain.tracking.common.CommonActionTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent

/**
 * Tap su una entry del menu impostazioni.
 *
 * L'azione usa `"voce_menu"`, i parametri il folder `"settings"`.
 */
fun TrackEventUseCase.trackSettingsMenuItem(label: String) {
    // The tapped label goes only into params; the action name stays fixed for every settings
    // entry.
    invoke(
        TrackingEvent.TrackingAction.Custom(
            name = CommonActionTracking.actionMenuItemAction("voce_menu"),
            params = CommonActionTracking.actionMenuParams(label, "settings"),
        ),
    )
}
