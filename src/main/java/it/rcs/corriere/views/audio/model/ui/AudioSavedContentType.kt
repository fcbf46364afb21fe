package it.rcs.corriere.views.audio.model.ui

/**
 * The list of the user's audio that a favourites screen shows.
 */
enum class AudioSavedContentType {
    SavedContent,
    ContinueToListenContent,
    RecentlyListenedContent
}
