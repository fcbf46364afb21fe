package it.rcs.corriere.core.domain.textsize.model

/**
 * Full user text size configuration combining [mode] and [step].
 */
data class TextSizePreference(
    val mode: TextSizeMode,
    val step: TextSizeStep,
) {
    companion object {
        /**
         * Starts in SYSTEM mode at step 4, the middle of 1..7.
         */
        val DEFAULT = TextSizePreference(
            mode = TextSizeMode.SYSTEM,
            step = TextSizeStep.DEFAULT,
        )
    }
}
