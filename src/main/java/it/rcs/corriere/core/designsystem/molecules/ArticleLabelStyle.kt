package it.rcs.corriere.core.designsystem.molecules

/**
 * Visual style of an article label chip.
 */
enum class ArticleLabelStyle {
    Breaking,
    Live,
    SectionPlain,
    CompactOcchiello,
}
