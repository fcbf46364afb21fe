/*
 * Forwards each received string unchanged to ComposableSingletonsSeriesEpisodesSection.callback1
 * as a (String) -> Unit.
 */
package it.rcs.corriere.core.designsystem.components.audio

internal class ComposableSingletonsSeriesEpisodesSectionLambda1 : (String) -> Unit {
  override fun invoke(value: String) {
    ComposableSingletonsSeriesEpisodesSection.callback1(value)
  }
}
