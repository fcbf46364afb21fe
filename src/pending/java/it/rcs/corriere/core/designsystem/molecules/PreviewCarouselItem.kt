/*
 * A private holder, visible only in this file, that pairs an id with a color for a preview
 * carousel entry.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.ui.graphics.Color

private data class PreviewCarouselItem(
    val id: String,
    val color: Color,
)
