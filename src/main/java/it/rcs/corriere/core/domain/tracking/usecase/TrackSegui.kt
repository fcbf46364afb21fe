/*
 * Builds Custom tracking actions for follow events and dispatches them through the use case's
 * invoke operator.
 */
package it.rcs.corriere.core.domain.tracking.usecase

import it.rcs.corriere.core.domain.tracking.common.CommonActionTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent

/**
 * A null label is turned into an empty string before it reaches the params.
 */
fun TrackEventUseCase.trackSegui(
    tipo: String,
    label: String?,
) = this(
    TrackingEvent.TrackingAction.Custom(
        name = CommonActionTracking.seguiAction(tipo),
        params = CommonActionTracking.seguiParams(tipo, label ?: ""),
    ),
)

/**
 * The literal "app" goes to both the name and params builders, while enabled reaches only the
 * params.
 */
fun TrackEventUseCase.trackSeguiTipoNotifica(
    tipo: String,
    label: String?,
    enabled: Boolean,
) = this(
    TrackingEvent.TrackingAction.Custom(
        name = CommonActionTracking.seguiTipoNotificaAction(tipo, "app"),
        params = CommonActionTracking.seguiTipoNotificaParams(tipo, label ?: "", "app", enabled),
    ),
)
