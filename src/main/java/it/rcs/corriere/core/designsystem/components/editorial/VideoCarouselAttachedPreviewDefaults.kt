/*
 * Holds a private 502dp maximum height for carousel previews.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private object VideoCarouselAttachedPreviewDefaults {
    val PreviewMaxHeight: Dp = 502.dp
}
