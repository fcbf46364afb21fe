/*
 * Groups a section header with its child entries and an optional feed style.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.domain.feed.FeedStyleModel
import it.rcs.corriere.core.domain.feed.model.SectionChild

/**
 * By default the header is shown, there is no header action and no style is set.
 */
data class VerticalSectionModel(
    val header: SectionHeaderModel,
    val children: List<SectionChild>,
    val style: FeedStyleModel? = null,
    val hasHeaderAction: Boolean = false,
    val showHeader: Boolean = true,
)
