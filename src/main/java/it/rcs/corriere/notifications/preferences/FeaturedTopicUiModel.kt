/*
 * Immutable UI state for one featured-topic toggle row, keyed by externalId.
 */
package it.rcs.corriere.notifications.preferences

import androidx.compose.runtime.Stable

@Stable
data class FeaturedTopicUiModel(
    val externalId: String,
    val name: String,
    val note: String?,
    val iconResId: Int,
    val isEnabled: Boolean,
)
