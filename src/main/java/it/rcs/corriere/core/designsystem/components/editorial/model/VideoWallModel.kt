package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.domain.feed.FeedStyleModel
import it.rcs.corriere.core.domain.feed.model.VideoWallChild

/**
 * Dati di trasporto per il video wall.
 *
 * @property title  Intestazione facoltativa.
 * @property link   Link facoltativo associato all'intestazione.
 * @property children  Elementi [VideoWallChild] che rappresentano ogni slide della card.
 * @property style  Override dello stile facoltativo dal feed.
 */
data class VideoWallModel(
    val title: String? = null,
    val link: String? = null,
    val children: List<VideoWallChild>,
    val style: FeedStyleModel? = null,
)
