/*
 * Groups initiative entries under a composite header, with an optional feed style that defaults to
 * null.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.domain.feed.FeedStyleModel

data class SubscriberInitiativesModel(
    val header: CompositeSectionHeaderModel,
    val items: List<SubscriberInitiativeItemModel>,
    val style: FeedStyleModel? = null
)
