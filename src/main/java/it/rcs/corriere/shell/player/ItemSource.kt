package it.rcs.corriere.shell.player

import it.rcs.corriere.core.domain.tracking.audio.AudioContentKind

/**
 * Sorgente di un elemento di coda: i campi che servono a riferirlo e a classificarlo.
 * `isShareable` dice se l'elemento offre la condivisione.
 */
internal data class ItemSource(
    val id: String,
    val contentUrl: String?,
    val webUrl: String?,
    val publicationDate: String?,
    val knownKind: AudioContentKind? = null,
    val isOfLevelSeries: Boolean = false,
    val isShareable: Boolean = false,
)
