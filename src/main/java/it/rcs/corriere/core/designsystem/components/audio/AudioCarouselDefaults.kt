/*
 * Fixed dp sizes and a line limit shared by the audio carousel cards.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing

object AudioCarouselDefaults {

    val BigCardWidth = 152.dp
    /**
     * Taken from the theme's spacing scale rather than fixed here.
     */
    val CardSpacing = Spacing.md

    val SmallCardWidth = 112.dp
    val VerticalThumbSize = 112.dp
    val ThumbCornerRadius = 8.dp

    const val TitleMaxLines = 2
}
