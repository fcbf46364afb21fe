package it.rcs.corriere.core.domain.feed

/**
 * Horizontal alignment of a card title, as sent by the feed.
 */
enum class TitleAlignment {
    LEFT,
    CENTER,
    RIGHT,
}
