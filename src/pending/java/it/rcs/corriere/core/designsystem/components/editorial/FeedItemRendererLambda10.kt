/*
 * Binds a byline card item and its callbacks so that each string invocation reaches
 * onBylineCardAction with both.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.BylineCardFeedItem

internal class FeedItemRendererLambda10(
    private val callbacks: FeedItemCallbacks,
    private val item: BylineCardFeedItem,
) : (String) -> Unit by { onBylineCardAction(callbacks, item, it) }
