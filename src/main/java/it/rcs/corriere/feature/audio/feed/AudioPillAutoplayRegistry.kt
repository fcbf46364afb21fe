package it.rcs.corriere.feature.audio.feed

/**
 * Ricorda la pill selezionata e le sorgenti già partite in autoplay.
 */
class AudioPillAutoplayRegistry {
    /**
     * Entries are never removed, so each feed URL autoplays at most once per registry.
     */
    private val autoplayedFeedUrls = mutableSetOf<String>()
    private var selectedFeedUrl: String? = null

    /**
     * Passing null clears the selection.
     */
    @Synchronized
    fun onPillSelected(feedUrl: String?) {
        selectedFeedUrl = feedUrl
    }

    /** True se [feedUrl] è la pill attualmente selezionata. */
    @Synchronized
    fun isSelected(feedUrl: String): Boolean = feedUrl == selectedFeedUrl

    /** True solo la prima volta per ogni sorgente. */
    @Synchronized
    fun consumeAutoplay(feedUrl: String): Boolean = autoplayedFeedUrls.add(feedUrl)
}
