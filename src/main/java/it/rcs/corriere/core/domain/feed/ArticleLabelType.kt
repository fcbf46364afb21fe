package it.rcs.corriere.core.domain.feed

/**
 * Kind of an article label: a styled functional badge, plain text, or an image.
 */
enum class ArticleLabelType {
    FUNCTIONAL,
    TEXT,
    IMAGE,
}
