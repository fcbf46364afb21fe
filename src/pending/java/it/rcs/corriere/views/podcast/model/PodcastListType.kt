/*
 * Enumerates the block kinds a podcast list can hold: headers, horizontal and vertical lists,
 * separators, buttons, partners, series and podcast sections, and NONE.
 */
package it.rcs.corriere.views.podcast.model

enum class PodcastListType {
    HEADER,
    HEADER_SELECTABLE,
    HEADER_SMALL,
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
