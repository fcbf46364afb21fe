/*
 * String test-tag constants for the hero card with media, each value unique and prefixed
 * "hero-card-", kept apart from the no-image card's tags.
 */
package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Test tags esposti dalla hero card.
 */
internal object HeroCardTestTags {
    const val Root: String = "hero-card-root"
    const val TestatinaGrafica: String = "hero-card-testatina"
    const val Title: String = "hero-card-title"
    const val BookmarkButton: String = "hero-card-bookmark"
    const val AudioButton: String = "hero-card-audio"
    const val MediaBlock: String = "hero-card-media-block"
    const val VideoBadge: String = "hero-card-video-badge"
    /**
     * The no-image tags name their matching entry Label, not LabelChip.
     */
    const val LabelChip: String = "hero-card-label-chip"
    const val RelatedBlock: String = "hero-card-related-block"
    const val RelatedItem: String = "hero-card-related-item"
}
