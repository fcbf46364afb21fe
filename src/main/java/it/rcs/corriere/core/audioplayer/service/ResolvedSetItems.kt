package it.rcs.corriere.core.audioplayer.service

import androidx.media3.common.MediaItem

/** Item risolti + indice iniziale. */
data class ResolvedSetItems(
    val items: List<MediaItem>,
    val startIndex: Int,
)
