package it.rcs.corriere.feature.home.util

import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry

/**
 * Input state for the Home Continue Reading box.
 */
data class ContinueReadingBoxInputs(
    val items: List<ReadingProgressEntry> = emptyList(),
    val isDismissed: Boolean = false,
    val isLoggedIn: Boolean = false,
)
