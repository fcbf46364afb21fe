/*
 * Layout constants for subscriber initiative cards, in dp, plus a limit on title lines.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.CarouselCardWidth

object SubscriberInitiativesDefaults {
    /**
     * The card width reuses the theme's medium carousel width, so it follows any change made
     * there.
     */
    val CardWidth: Dp = CarouselCardWidth.Medium
    val ImageCornerRadius: Dp = 8.dp
    val PreviewMaxHeight: Dp = 320.dp
    const val TITLE_MAX_LINES = 3
}
