package it.rcs.corriere.core.domain.feed

/**
 * Kind of content a related item points to.
 */
enum class RelatedType {
    ARTICLE,
    VIDEO,
    GALLERY,
    BYLINE,
}
