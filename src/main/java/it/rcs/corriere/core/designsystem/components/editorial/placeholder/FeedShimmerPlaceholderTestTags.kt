package it.rcs.corriere.core.designsystem.components.editorial.placeholder

/**
 * Test tag per le parti di livello superiore dello scheletro del segnaposto shimmer del feed.
 */
object FeedShimmerPlaceholderTestTags {
    /** Applicato alla radice del segnaposto. */
    const val Root: String = "feed-shimmer-placeholder-root"

    /** Applicato a ciascuna riga segnaposto compatta. */
    const val CompactRow: String = "feed-shimmer-compact-row"

    /** Applicato al blocco hero. */
    const val HeroBlock: String = "feed-shimmer-hero-block"
}
