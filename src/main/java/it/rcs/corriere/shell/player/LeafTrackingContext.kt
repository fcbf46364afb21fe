package it.rcs.corriere.shell.player

import it.rcs.corriere.core.domain.tracking.audio.AudioContentKind

/**
 * Contesto di tracking del leaf corrente: il genere del contenuto audio, la data di pubblicazione e,
 * su una serie, il titolo/id della serie e la firma della puntata. Tutto null se non disponibile.
 */
data class LeafTrackingContext(
    val contentKind: AudioContentKind? = null,
    val publicationDate: String? = null,
    val seriesTitle: String? = null,
    val seriesId: String? = null,
    val signature: String? = null,
)
