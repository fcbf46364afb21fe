/*
 * Each string passed in is forwarded to onKeyedAction together with the captured content
 * description map and callbacks.
 */
package it.rcs.corriere.core.designsystem.components.editorial

internal class FeedItemRendererLambda0(
    private val map: Map<String, ContentDescription>,
    private val callbacks: FeedItemCallbacks,
) : (String) -> Unit by { onKeyedAction(map, callbacks, it) }
