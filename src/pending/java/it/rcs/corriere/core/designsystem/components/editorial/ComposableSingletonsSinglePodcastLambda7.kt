/*
 * Wraps singlePodcastClick7 as a no-argument function, returning its result unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ComposableSingletonsSinglePodcastLambda7 : Function0<Unit?> {
    override operator fun invoke() = ComposableSingletonsSinglePodcast.singlePodcastClick7()
}
