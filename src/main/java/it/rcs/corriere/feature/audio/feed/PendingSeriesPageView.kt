package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.domain.tracking.audio.AudioTrackedPage

/** Una visualizzazione di episodio in attesa, legata alla profondità e all'URL
 * della pagina che l'ha originata. */
internal data class PendingSeriesPageView(
    val depth: Int,
    val url: String,
    val page: AudioTrackedPage.PodcastEpisode,
) {
    /**
     * Both must match: the same URL at another depth is a different pending view.
     */
    fun isFor(depth: Int, url: String) = this.depth == depth && this.url == url
}
