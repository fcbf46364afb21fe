/*
 * Sealed set of item types for a section carousel, each sharing an id, so a when over them can
 * stay exhaustive.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

sealed interface SectionCarouselChildModel {
    /**
     * Every variant must supply this id.
     */
    val id: String

    data class AskExpert(
        override val id: String,
        val title: String?,
        val sectionLabel: String?,
        val author: String?,
    ) : SectionCarouselChildModel

    /**
     * Tutorial variant: optional title and image URL, with no author or section label.
     */
    data class Tutorial(
        override val id: String,
        val title: String?,
        val imageUrl: String?,
    ) : SectionCarouselChildModel
}
