package it.rcs.corriere.core.domain.bootstrap.model

/**
 * Snapshot di una sezione home del profilo Auto.
 *
 * @property name Nome visualizzabile della sezione.
 * @property items Elementi della sezione.
 * @property remoteUrl URL remoto opzionale.
 */
data class AppCarHomeSection(
    val name: String,
    val items: List<AppCarSectionItem>,
    val remoteUrl: String? = null,
)
