package it.rcs.corriere.core.designsystem.components.audio

/**
 * Test tags for [SeriesHeader].
 */
object SeriesHeaderTestTags {
    /** Root container for the whole header. */
    const val Root = "series-header-root"

    /** Artwork block. */
    const val Cover = "series-header-cover"

    /** Title and description block. */
    const val TitleBlock = "series-header-title-block"

    /** Description text. */
    const val Description = "series-header-description"

    /** Prefix for the expandable description tags. */
    const val DescriptionTestTagPrefix = Description + "-expandable"

    /** Main action row. */
    const val Actions = "series-header-actions"

    /** Floating action row. */
    const val FloatingActions = "series-header-floating-actions"

    /** Follow action. */
    const val FollowButton = "series-header-follow"

    /** Preview action. */
    const val PreviewButton = "series-header-preview"

    /** Share action. */
    const val ShareButton = "series-header-share"
}
