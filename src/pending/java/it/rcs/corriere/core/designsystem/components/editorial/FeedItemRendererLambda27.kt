/*
 * A no-argument () -> Unit that, each time it runs, calls onSinglePodcastFirstAction with the
 * captured callbacks and podcast item.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.SinglePodcastFeedItem

internal class FeedItemRendererLambda27(
    private val callbacks: FeedItemCallbacks,
    private val item: SinglePodcastFeedItem,
) : () -> Unit by { onSinglePodcastFirstAction(callbacks, item) }
