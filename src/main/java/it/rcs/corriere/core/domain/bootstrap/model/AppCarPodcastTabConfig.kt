package it.rcs.corriere.core.domain.bootstrap.model

/**
 * Configurazione tab podcast AppCar con highlights, categorie, nome e limiti.
 *
 * @property highlightsSeries Serie in evidenza.
 * @property categories Categorie con serie.
 * @property tabName Nome della tab.
 * @property itemsLimit Limite elenco.
 * @property showContinueToListen Flag UI "continue to listen".
 * @property tabCategoryId Id categoria della tab.
 */
data class AppCarPodcastTabConfig(
    val highlightsSeries: List<AppCarPodcastSeries> = emptyList(),
    val categories: List<AppCarPodcastCategory> = emptyList(),
    val tabName: String?,
    val itemsLimit: Int?,
    val showContinueToListen: Boolean,
    val tabCategoryId: String?,
)
