package it.rcs.corriere.core.domain.bootstrap.model

/**
 * Categoria podcast nel contratto AppCar.
 *
 * @property name Nome visualizzato.
 * @property id Identificatore categoria.
 * @property series Podcast nella categoria.
 */
data class AppCarPodcastCategory(
    val name: String,
    val id: String,
    val series: List<AppCarPodcastSeries>,
)
