package it.rcs.corriere.feature.audio.feed.follow

/**
 * Il testo del feedback: risorsa del messaggio e titolo della serie.
 *
 * @param seriesTitle Titolo della serie: assente o vuoto e sempre `null`.
 */
data class PodcastFollowFeedbackText(
    val messageRes: Int,
    val seriesTitle: String?,
)
