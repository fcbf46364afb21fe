/*
 * Maps a domain section carousel entry into the UI model the carousel component draws. Fields are
 * copied one to one, with action renamed to actionTarget, and each child is converted in list
 * order.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.designsystem.components.editorial.model.SectionCarouselChildModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SectionCarouselModel
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.SectionCarouselChild

/**
 * Traduce il payload del dominio in modello UI.
 */
fun FeedEntry.Composite.SectionCarousel.toSectionCarouselModel() =
    SectionCarouselModel(
        id = id,
        title = title,
        actionLabel = actionLabel,
        actionTarget = action,
        children = children.map { it.toUiModel() },
        style = style,
    )

/**
 * The when has no else branch, so a new child subtype will not compile until it is mapped here. A
 * Tutorial's imageUrl is null whenever its image is null.
 */
private fun SectionCarouselChild.toUiModel(): SectionCarouselChildModel =
    when (this) {
        is SectionCarouselChild.AskExpertCard -> SectionCarouselChildModel.AskExpert(
            id = id,
            title = title,
            sectionLabel = sectionLabel,
            author = author,
        )

        is SectionCarouselChild.TutorialCard -> SectionCarouselChildModel.Tutorial(
            id = id,
            title = title,
            imageUrl = image?.url,
        )
    }
