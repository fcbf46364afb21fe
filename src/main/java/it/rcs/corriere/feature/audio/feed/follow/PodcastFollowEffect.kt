package it.rcs.corriere.feature.audio.feed.follow

/** Effetti one-shot del follow dei podcast. */
sealed interface PodcastFollowEffect {

    /** Offre di aprire le impostazioni delle notifiche. */
    data object OpenNotificationSettings : PodcastFollowEffect

    /** Per seguire serve il login. */
    data object RequireLogin : PodcastFollowEffect

    /** L'esito del toggle: stato desiderato e titolo della serie della card. */
    data class Feedback(
        val isFollowed: Boolean,
        val seriesTitle: String?,
    ) : PodcastFollowEffect
}
