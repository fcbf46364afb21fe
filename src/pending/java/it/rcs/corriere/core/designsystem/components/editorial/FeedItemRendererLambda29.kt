/*
 * A () -> Unit binding the callbacks and single podcast item, so each call reaches
 * onSinglePodcastThirdAction with both.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.SinglePodcastFeedItem

internal class FeedItemRendererLambda29(
    private val callbacks: FeedItemCallbacks,
    private val item: SinglePodcastFeedItem,
) : () -> Unit by { onSinglePodcastThirdAction(callbacks, item) }
