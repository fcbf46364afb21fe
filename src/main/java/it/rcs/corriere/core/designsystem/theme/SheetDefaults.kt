package it.rcs.corriere.core.designsystem.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.dp

/**
 * dragHandleCornerRadius is twice dragHandleHeight. Compose clamps the corner radius, so the 5 dp
 * handle gets fully rounded pill ends.
 */
@Stable
object SheetDefaults {
    /** Corner radius of the bottom-sheet surface. */
    val cornerRadius = 32.dp
    /** Drag-handle pill width. */
    val dragHandleWidth = 48.dp
    /** Drag-handle pill height. */
    val dragHandleHeight = 5.dp
    /** Drag-handle pill corner radius. */
    val dragHandleCornerRadius = 10.dp
    /** Close-button outer size. */
    val closeButtonSize = 32.dp
    /** Close icon glyph size. */
    val closeIconSize = 20.dp
    /** Scrim opacity over the underlying screen (0f = transparent, 1f = opaque). */
    const val scrimAlpha = 0.6f
}
