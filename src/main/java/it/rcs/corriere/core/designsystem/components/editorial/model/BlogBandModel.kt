/*
 * Groups a composite section header with its blog items and an optional feed style.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.domain.feed.FeedStyleModel

data class BlogBandModel(
    val header: CompositeSectionHeaderModel,
    val items: List<BlogItemModel>,
    val style: FeedStyleModel? = null,
)
