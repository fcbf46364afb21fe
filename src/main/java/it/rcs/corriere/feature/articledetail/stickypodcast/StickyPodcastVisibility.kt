package it.rcs.corriere.feature.articledetail.stickypodcast

import it.rcs.corriere.core.domain.article.model.AudioArticle

/** Visibility decision for the sticky podcast mini-player. */
sealed interface StickyPodcastVisibility {
    /** Indicates that a valid podcast candidate is ready to be rendered as the sticky mini-player. */
    data class Visible(val audio: AudioArticle) : StickyPodcastVisibility

    /** Indicates why the sticky mini-player must not be shown for the current state. */
    data class Hidden(val reason: StickyPodcastHiddenReason) : StickyPodcastVisibility
}
