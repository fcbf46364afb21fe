package it.rcs.corriere.core.designsystem.components

/**
 * Secondary text action of a dialog: the [text] shown and what a tap does.
 */
data class SecondaryAction(
    val text: String,
    val onClick: () -> Unit,
)
