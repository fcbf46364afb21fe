/*
 * Wraps singlePodcastClick6 as a no-argument function, returning its result unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ComposableSingletonsSinglePodcastLambda6 : Function0<Unit?> {
    override operator fun invoke() = ComposableSingletonsSinglePodcast.singlePodcastClick6()
}
