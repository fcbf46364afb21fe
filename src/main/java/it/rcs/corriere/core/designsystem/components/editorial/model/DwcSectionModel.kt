package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.domain.feed.FeedStyleModel
import it.rcs.corriere.core.domain.feed.model.SectionChild

/**
 * DwcSectionModel — Dati per la DWC.
 */
data class DwcSectionModel(
    val title: String? = null,
    val link: String? = null,
    val linkLabel: String? = null,
    val subSections: List<DwcSubSection> = emptyList(),
    val ticker: List<String> = emptyList(),
    val hotTopics: List<HotTopicModel> = emptyList(),
    val children: List<SectionChild>,
    val style: FeedStyleModel? = null,
    val logo: String? = null,
    val hasHeaderAction: Boolean = false,
)
