package it.rcs.corriere.core.designsystem.components.audio

/** testTag per la riga follow+play. */
internal data class AudioHeaderCenterActionsSpec(
    val rowTag: String,
    val followTag: String,
    val playTag: String,
)
