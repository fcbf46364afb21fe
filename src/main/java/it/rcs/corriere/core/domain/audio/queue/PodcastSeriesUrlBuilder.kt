package it.rcs.corriere.core.domain.audio.queue

/**
 * Composes the **series feed URL** for a podcast trail slug on top of the supplied base URL.
 */
class PodcastSeriesUrlBuilder(private val baseUrl: String) {
    /**
     * Binds the base URL given at construction; a null slug is passed on unchanged.
     */
    fun fromSlug(slug: String?): String? = PodcastSeriesUrl.fromSlug(baseUrl, slug)
}
