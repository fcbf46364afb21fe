package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FeedStyleModel

/**
 * Content reco module: header + inner items.
 */
data class ContentRecoModel(
    val moduleId: String,
    val header: SectionHeaderModel,
    val items: List<FeedItem> = emptyList(),
    val style: FeedStyleModel? = null,
)
