package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.dp

/**
 * Defaults della compact-card.
 */
object CompactCardDefaults {

    /**
     * Dimensione thumbnail square (135x135dp).
     */
    val ThumbnailSize = 135.dp
}
