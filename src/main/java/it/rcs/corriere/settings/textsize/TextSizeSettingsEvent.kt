package it.rcs.corriere.settings.textsize

import it.rcs.corriere.core.domain.textsize.model.TextSizeMode
import it.rcs.corriere.core.domain.textsize.model.TextSizeStep

/**
 * Sealed, so a when over these events is exhaustive and a new event type fails to compile until it
 * is handled.
 */
sealed interface TextSizeSettingsEvent {
    /** Emitted once on screen entry — provides the live system bodyScale%. */
    data class Initialize(val systemBodyScalePercent: Float) : TextSizeSettingsEvent
    data class ModeSelected(val mode: TextSizeMode) : TextSizeSettingsEvent
    /** Step while the finger is still dragging. */
    data class StepDragged(val step: TextSizeStep) : TextSizeSettingsEvent
    data object DragCancelled : TextSizeSettingsEvent
    /** User released the slider on this step. */
    data class StepCommitted(val step: TextSizeStep) : TextSizeSettingsEvent
    data object BackClicked : TextSizeSettingsEvent
}
