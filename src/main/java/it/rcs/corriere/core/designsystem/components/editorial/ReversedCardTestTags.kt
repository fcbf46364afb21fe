/*
 * Holds the string tags that tests match on, one for each sub-element of the reversed card; all
 * eleven values are distinct and start with reversed-card-.
 */
package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Tag di test usati dai sotto-elementi della reversed card.
 */
object ReversedCardTestTags {
    const val Section: String = "reversed-card-section"
    const val Root: String = "reversed-card-root"
    const val TestatinaGrafica: String = "reversed-card-testatina"
    const val Label: String = "reversed-card-label"
    const val Title: String = "reversed-card-title"
    const val MediaBlock: String = "reversed-card-media-block"
    const val Caption: String = "reversed-card-caption"
    const val VideoBadge: String = "reversed-card-video-badge"
    /**
     * Here and in BookmarkButton, the value leaves out the word button that the name carries, so
     * tests must match on the constant, not on a string built from the name.
     */
    const val AudioButton: String = "reversed-card-audio"
    const val BookmarkButton: String = "reversed-card-bookmark"
    const val RelatedItem: String = "reversed-card-related-item"
}
