/*
 * Fixed dp sizes for the byline card layout, including a 188 to 500 dp width range for its left
 * column.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.dp

internal object BylineCardDefaults {
    val ActionBorderWidth = 1.dp
    val AuthorCutoutWidth = 140.dp
    val BackgroundTileSize = 50.dp
    val CornerRadius = 4.dp
    val LeftColumnMaxWidth = 500.dp
    val LeftColumnMinWidth = 188.dp
    val MinHeight = 180.dp
    val SectionGap = 18.dp
}
