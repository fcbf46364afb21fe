package it.rcs.corriere.settings.textsize

import it.rcs.corriere.core.domain.textsize.model.TextSizeMode
import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import it.rcs.corriere.core.domain.textsize.model.TextSizeStep

/**
 * Local UI state for the text-size settings screen.
 *
 * Holds both the **saved** preference and the **pending** preference the user is editing
 * in this session.
 */
data class TextSizeSettingsState(
    val savedPreference: TextSizePreference = TextSizePreference.DEFAULT,
    val pendingPreference: TextSizePreference? = null,
    val dragStep: TextSizeStep? = null,
    val systemBodyScalePercent: Float = STANDARD_SCALE_PERCENT,
    val isLoaded: Boolean = false,
) {
    /** Preference the user is currently editing; equals saved value while no draft exists. */
    val effectivePreference: TextSizePreference
        get() = pendingPreference ?: savedPreference

    /** Convenience accessor mirroring [effectivePreference.mode]. */
    val mode: TextSizeMode
        get() = effectivePreference.mode

    /** Slider is only meaningful in CUSTOM mode; hidden in SYSTEM mode. */
    val isSliderVisible: Boolean
        get() = mode == TextSizeMode.CUSTOM

    /** Step the slider should render: live drag value if dragging, else committed step. */
    val displayedStep: TextSizeStep
        get() = dragStep ?: effectivePreference.step

    /** Preference used to drive the in-screen preview while editing. */
    val previewPreference: TextSizePreference
        get() = if (isSliderVisible) {
            // Rebuilt from displayedStep so the preview follows the slider while dragging, before
            // anything is saved. The mode is forced to CUSTOM, which is the only mode where the
            // slider shows.
            TextSizePreference(mode = TextSizeMode.CUSTOM, step = displayedStep)
        } else {
            // In SYSTEM mode dragStep is ignored, so a leftover drag value never reaches the
            // preview.
            effectivePreference
        }

    /**
     * Private, so the constant only serves as this class's default.
     */
    private companion object {
        /** Default fallback when the system value hasn't been read yet. */
        const val STANDARD_SCALE_PERCENT: Float = 100f
    }
}
