/*
 * Adapts ComposableSingletonsSinglePodcast.lambda698628734 into a Function2 object, forwarding the
 * Composer and Int unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class ComposableSingletonsSinglePodcastLambda0 : Function2<Composer, Int, Unit> {
    override operator fun invoke(
        p0: Composer,
        p1: Int,
    ) = ComposableSingletonsSinglePodcast.lambda698628734(p0, p1)
}
