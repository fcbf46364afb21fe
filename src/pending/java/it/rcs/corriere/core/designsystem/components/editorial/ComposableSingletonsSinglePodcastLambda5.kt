/*
 * Wraps singlePodcastClick5 as a no-argument function, returning its result unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ComposableSingletonsSinglePodcastLambda5 : Function0<Unit?> {
    override operator fun invoke() = ComposableSingletonsSinglePodcast.singlePodcastClick5()
}
