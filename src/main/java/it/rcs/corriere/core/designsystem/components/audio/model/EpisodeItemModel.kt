package it.rcs.corriere.core.designsystem.components.audio.model

/**
 * Single episode row model used inside [EpisodeListModel].
 *
 * @property playState defaults to [PlayState.NotStarted] built from [durationFormatted].
 */
data class EpisodeItemModel(
    val id: String,
    val title: String?,
    val imageUrl: String?,
    val author: String?,
    val episodeNumberLabel: String?,
    val episodeNumberValue: String?,
    val durationFormatted: String?,
    val availableFromDate: String?,
    val isAvailable: Boolean,
    val showSeparator: Boolean,
    val category: String?,
    val numberDisplay: EpisodeNumberDisplay = EpisodeNumberDisplay.None,
    val playState: PlayState = PlayState.NotStarted(durationFormatted),
    val shareUrl: String? = null,
)
