/*
 * Header data whose fields all have defaults, so it needs no arguments.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

data class SectionHeaderModel(
    val title: String? = null,
    val hotTopics: List<HotTopicModel> = emptyList(),
    val logoUrl: String? = null
)
