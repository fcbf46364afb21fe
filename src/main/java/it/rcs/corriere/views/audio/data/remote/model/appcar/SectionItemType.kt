package it.rcs.corriere.views.audio.data.remote.model.appcar

/**
 * The kind of an item of a home section of the car app. Gson reads it by name.
 */
enum class SectionItemType {
    NEWS_CATEGORY,
    PODCAST_CATEGORY,
    NEWS_TAB,
    PODCAST_TAB
}
