package it.rcs.corriere.core.domain.bootstrap.model

/**
 * Configurazione Android Auto/Car derivata da bootstrap (home sections + tab podcast / audio news).
 *
 * @property homePageSections Sezioni home.
 * @property podcastTab Config tab podcast o null.
 * @property audioNewsTab Config tab audio news o null.
 */
data class AppCarConfig(
    val homePageSections: List<AppCarHomeSection> = emptyList(),
    val podcastTab: AppCarPodcastTabConfig? = null,
    val audioNewsTab: AppCarAudioNewsTabConfig? = null,
)
