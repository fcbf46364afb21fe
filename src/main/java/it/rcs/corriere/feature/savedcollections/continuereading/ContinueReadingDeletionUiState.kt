package it.rcs.corriere.feature.savedcollections.continuereading

import androidx.compose.runtime.Stable

/**
 * State the Compose layer needs to render the selection-delete pattern for
 * Continue Reading.
 */
@Stable
data class ContinueReadingDeletionUiState(
    /** True while selection mode is active. */
    val isSelectionActive: Boolean = false,
    /** Article ids currently checked. */
    val selectedIds: Set<String> = emptySet(),
    /**
     * Number of article ids staged for deletion inside the
     * [DELETION_UNDO_WINDOW_MS] undo window but not yet committed.
     */
    val pendingDeletionCount: Int = 0,
)
