package it.rcs.corriere.views.audio.model

/**
 * The kind of a row of the podcast screens; the names are the "type" values of the podcast JSON.
 */
enum class PodcastListType {
    HEADER,
    HEADER_SELECTABLE,
    HEADER_SMALL,
    BIG_HEADER_ICON,
    LIST_HORIZONTAL_BIG,
    LIST_HORIZONTAL_SMALL,
    LIST_VERTICAL,
    TOPIC_LIST_PAGINATED,
    SEPARATOR_DOUBLE,
    BUTTON_UNFILLED,
    BUTTON_FILLED,
    PARTNERS,
    SERIES_HEADER,
    SERIES_EPISODES,
    PODCAST_HEADER,
    PODCAST_PLAYER,
    PODCAST_DESCRIPTION,
    LIST_VERTICAL_EPISODES,
    NONE
}
