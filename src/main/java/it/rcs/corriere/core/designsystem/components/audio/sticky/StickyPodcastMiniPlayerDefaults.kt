package it.rcs.corriere.core.designsystem.components.audio.sticky

import androidx.compose.ui.unit.dp

/** MiniPlayer geometry constants, kept in one place. */
object StickyPodcastMiniPlayerDefaults {
    /** Minimum height of the mini-player. */
    val MinHeight = 48.dp
    /**
     * Cover and button are both 32dp, leaving (48 - 32) / 2 = 8dp within MinHeight.
     */
    val CoverSize = 32.dp
    val CoverCorner = 8.dp
    val ButtonSize = 32.dp
    val IconSize = 20.dp
    val ShadowElevation = 8.dp
}
