package it.rcs.corriere.core.domain.bootstrap.model

/**
 * Snapshot della tab "notizie audio" per [AppCarConfig.audioNewsTab], con categoria e limiti.
 *
 * @property tabCategoryId Identificatore categoria audio principale.
 * @property tabName Nome della tab.
 * @property itemsLimit Limite elementi da mostrare.
 * @property showContinueToListen Flag UI "continue to listen".
 */
data class AppCarAudioNewsTabConfig(
    val tabCategoryId: String?,
    val tabName: String?,
    val itemsLimit: Int?,
    val showContinueToListen: Boolean,
)
