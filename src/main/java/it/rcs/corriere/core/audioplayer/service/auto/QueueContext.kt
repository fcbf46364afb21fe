package it.rcs.corriere.core.audioplayer.service.auto

/**
 * Struttura che tiene traccia di quale sottoinsieme Android Auto sta riproducendo,
 * per poi poter navigare "prossimo/precedente" nella coda.
 */
data class QueueContext(
    val seriesId: String,
    val seasonTitle: String?,
    val episodeIndex: Int
)
