/*
 * Holds one shared vector icon, the filled Newspaper icon from Material icons, for use as a
 * fallback image.
 */
package it.rcs.corriere.feature.articledetail.carousel

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Newspaper
import androidx.compose.ui.graphics.vector.ImageVector

internal object ArticleCarouselConfig {
    /**
     * Icona vettoriale di ripiego.
     */
    val corriereIconFallback: ImageVector = Icons.Filled.Newspaper
}
