/*
 * String tags that UI tests use to find the section carousel's root, accent bars, row, each card
 * type and dot indicator. Every value is distinct.
 */
package it.rcs.corriere.core.designsystem.components.editorial

object SectionCarouselTestTags {
    const val Root = "section-carousel-root"
    const val TopAccentBar = "section-carousel-top-bar"
    const val BottomAccentBar = "section-carousel-bottom-bar"
    const val Row = "section-carousel-row"
    const val TutorialCard = "section-carousel-tutorial-card"
    const val AskExpertCard = "section-carousel-ask-expert-card"
    const val Dots = "section-carousel-dots"
}
