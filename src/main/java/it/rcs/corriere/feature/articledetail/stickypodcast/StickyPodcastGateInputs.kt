package it.rcs.corriere.feature.articledetail.stickypodcast

/**
 * Snapshot of every gate the bar's visibility depends on. `wallVisible` = a humanity wall is shown;
 * `bandOccupied` = a bottom overlay currently occupies the space the mini-bar floater would sit in.
 */
data class StickyPodcastGateInputs(
    val visibility: StickyPodcastVisibility,
    val isCurrentPage: Boolean,
    val wallVisible: Boolean,
    val bandOccupied: Boolean,
    /** Mina invocata. */
    val maninaActive: Boolean,
)
