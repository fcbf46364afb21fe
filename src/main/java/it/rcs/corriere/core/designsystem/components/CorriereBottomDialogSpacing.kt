package it.rcs.corriere.core.designsystem.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing

/** Paddings & gaps for [CorriereBottomDialog] only. */
internal object CorriereBottomDialogSpacing {

    /** Gap between the top bar and the content. */
    val topBarToContent: Dp = Spacing.xs
    /**
     * Icon-to-title and title-to-description share Spacing.md; edit one line only if the two gaps
     * should differ.
     */
    val iconToTitle: Dp = Spacing.md
    val titleToDescription: Dp = Spacing.md

    /**
     * Gap between the last block of text content and the primary button.
     */
    val textBlockToPrimaryButton: Dp = 40.dp

    val primaryButtonToFooter: Dp = Spacing.lg
    val contentBottomPadding: Dp = Spacing.xl
}
