package it.rcs.corriere.feature.articledetail.stickypodcast

/**
 * Sink for sticky podcast log messages.
 */
fun interface StickyPodcastLogger {
    /**
     * Called with one complete message; where it goes depends on the implementation.
     */
    fun log(message: String)
}
