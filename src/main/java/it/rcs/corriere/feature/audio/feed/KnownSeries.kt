package it.rcs.corriere.feature.audio.feed

/** Una serie nota: titolo con cui trovarla e id della serie, se disponibile. */
data class KnownSeries(
    val title: String,
    val id: String?,
)
