package it.rcs.corriere.core.audioplayer.service.auto

/**
 * AppCar browse content facts carried into player action analytics.
 */
data class AppCarPlayedContent(
    val title: String?,
    val author: String?,
    val isAudioNews: Boolean,
    val seriesTitle: String?,
    val parentSeriesId: String?,
)
