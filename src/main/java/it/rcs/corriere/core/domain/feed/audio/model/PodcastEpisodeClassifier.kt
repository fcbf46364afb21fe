package it.rcs.corriere.core.domain.feed.audio.model

/**
 * Classifica la continuità del contenuto di un podcast dalle etichette di episodio che lo compongono.
 *
 * Un podcast è [PodcastContinuity.EPISODIC] se **almeno uno** dei suoi episodi ha un'etichetta che inizia
 * con "Episodio"; altrimenti è [PodcastContinuity.CONTINUOUS]. Il confronto è sul prefisso, dopo il trim,
 * e non distingue maiuscole e minuscole.
 */
object PodcastEpisodeClassifier {

    /**
     * This is a prefix match after trim, so "Episodio 3", " episodio speciale" and "Episodiox" are
     * all episodic.
     */
    private const val EPISODIC_LABEL_PREFIX = "Episodio"

    /** Classifica un singolo episodio dalla sua etichetta (`null` → [PodcastContinuity.CONTINUOUS]). */
    fun classify(episodeNumberLabel: String?): PodcastContinuity =
        if (episodeNumberLabel?.trim()?.startsWith(EPISODIC_LABEL_PREFIX, ignoreCase = true) == true) {
            PodcastContinuity.EPISODIC
        } else {
            PodcastContinuity.CONTINUOUS
        }

    /**
     * Classifica l'intero podcast: [PodcastContinuity.EPISODIC] se anche una sola etichetta è episodica,
     * altrimenti [PodcastContinuity.CONTINUOUS] (anche con sequenza vuota o tutte nulle).
     */
    fun continuityOf(episodeNumberLabels: Sequence<String?>): PodcastContinuity =
        if (episodeNumberLabels.any { classify(it) == PodcastContinuity.EPISODIC }) {
            PodcastContinuity.EPISODIC
        } else {
            PodcastContinuity.CONTINUOUS
        }
}
