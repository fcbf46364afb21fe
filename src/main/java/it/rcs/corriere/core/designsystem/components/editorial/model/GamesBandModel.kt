/*
 * Groups GameItemModel tiles in a list under an optional title, with a style that defaults to
 * null.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.domain.feed.FeedStyleModel

data class GamesBandModel(
    val id: String,
    val title: String?,
    val items: List<GameItemModel>,
    val style: FeedStyleModel? = null,
)
