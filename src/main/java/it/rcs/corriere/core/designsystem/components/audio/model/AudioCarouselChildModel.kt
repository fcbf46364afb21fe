/*
 * Defines the two kinds of audio item, a series or an episode, which share an id, title, image,
 * author and share link.
 */
package it.rcs.corriere.core.designsystem.components.audio.model

/**
 * Being sealed, all subtypes are known, so a when over this type needs no else branch.
 */
sealed interface AudioCarouselChildModel {

    val id : String
    val title : String?
    val imageUrl : String?
    val author : String?
    val shareUrl : String?

    data class Series(
        override val id: String,
        override val title: String?,
        override val imageUrl: String?,
        override val author: String?,
        override val shareUrl: String? = null,
        val description: String? = null,
    ) : AudioCarouselChildModel

    /**
     * Availability and playability default to true, and playState defaults to a NotStarted value
     * built from durationFormatted unless set explicitly.
     */
    data class Episode(
        override val id: String,
        override val title: String?,
        override val imageUrl: String?,
        override val author: String?,
        val episodeNumberLabel: String?,
        val episodeNumberValue: String?,
        val durationFormatted: String?,
        val availableFromDate: String?,
        val isAvailable: Boolean = true,
        val isPlayable: Boolean = true,
        val playState: PlayState = PlayState.NotStarted(durationFormatted),
        override val shareUrl: String? = null,
    ) : AudioCarouselChildModel
}
