package it.rcs.corriere.core.domain.bootstrap.model

/**
 * Serie podcast mostrata nell'Auto.
 *
 * @property id Id serie.
 * @property title Titolo serie.
 * @property artworkUrl Immagine o null.
 * @property premium true se contenuto premium.
 * @property author Autore se noto.
 * @property isRecurring true se serie ricorrente.
 */
data class AppCarPodcastSeries(
    val id: String,
    val title: String,
    val artworkUrl: String?,
    val premium: Boolean,
    val author: String?,
    val isRecurring: Boolean,
)
