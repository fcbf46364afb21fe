/*
 * A (String) -> Unit that hands the captured callbacks, the compact card item and each received
 * string to onCompactCardAction.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.CompactCardFeedItem

internal class FeedItemRendererLambda22(
    private val callbacks: FeedItemCallbacks,
    private val item: CompactCardFeedItem,
) : (String) -> Unit by { onCompactCardAction(callbacks, item, it) }
