/*
 * Adapts ComposableSingletonsSinglePodcast.lambda1431032731 into a Function2 object, forwarding
 * the Composer and Int unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class ComposableSingletonsSinglePodcastLambda1 : Function2<Composer, Int, Unit> {
    override operator fun invoke(
        p0: Composer,
        p1: Int,
    ) = ComposableSingletonsSinglePodcast.lambda1431032731(p0, p1)
}
