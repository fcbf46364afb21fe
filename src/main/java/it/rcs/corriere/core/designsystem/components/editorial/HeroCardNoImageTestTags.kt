package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Test tags dedicati alla composite senza-media. Namespace separato da [HeroCardTestTags]: non ha
 * né `MediaBlock` né `VideoBadge`.
 */
internal object HeroCardNoImageTestTags {
    /**
     * Every value starts with "hero-card-no-image-", which also begins with "hero-card-". Tests
     * must match whole tags, not prefixes.
     */
    const val Root: String = "hero-card-no-image-root"
    const val TestatinaGrafica: String = "hero-card-no-image-testatina"
    const val Title: String = "hero-card-no-image-title"
    const val BookmarkButton: String = "hero-card-no-image-bookmark"
    const val AudioButton: String = "hero-card-no-image-audio"
    const val LastUpdateCounter: String = "hero-card-no-image-last-update"
    const val RelatedBlock: String = "hero-card-no-image-related-block"
    const val RelatedItem: String = "hero-card-no-image-related-item"
    /**
     * Named Label here, while HeroCardTestTags uses LabelChip for the same role.
     */
    const val Label: String = "hero-card-no-image-label"
}
