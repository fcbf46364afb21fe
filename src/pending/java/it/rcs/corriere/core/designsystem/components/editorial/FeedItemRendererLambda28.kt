/*
 * Takes no input: every invocation simply calls onSinglePodcastSecondAction with the stored
 * callbacks and single podcast item.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.SinglePodcastFeedItem

internal class FeedItemRendererLambda28(
    private val callbacks: FeedItemCallbacks,
    private val item: SinglePodcastFeedItem,
) : () -> Unit by { onSinglePodcastSecondAction(callbacks, item) }
