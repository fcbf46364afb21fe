/*
 * Holds fixed sizes and the title line limit that the podcast block layout reads as shared
 * constants.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.ui.unit.dp

/**
 * Dimensioni e limiti del blocco podcast.
 */
object PodcastBlockDefaults {
    const val TitleMaxLines = 3
    val CardCornerRadius = 24.dp
    val CardBorderWidth = 1.dp
    val HeaderIconSize = 20.dp
    val CoverSize = 80.dp
    val CoverCornerRadius = 12.dp
}
