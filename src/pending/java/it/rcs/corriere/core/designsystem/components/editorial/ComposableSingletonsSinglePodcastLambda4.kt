/*
 * Wraps singlePodcastClick4 as a no-argument function, returning its result unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ComposableSingletonsSinglePodcastLambda4 : Function0<Unit?> {
    override operator fun invoke() = ComposableSingletonsSinglePodcast.singlePodcastClick4()
}
