package it.rcs.corriere.feature.savedcollections

import androidx.compose.ui.unit.dp

/**
 * Sizing defaults for [SavedContentsEmptyBlock].
 *
 * **[iconSize]** is the 40dp size of the block's icon.
 */
object SavedContentsEmptyBlockDefaults {
    /**
     * Default for the block's iconSize parameter; a call site may pass another size.
     */
    val iconSize = 40.dp
}
