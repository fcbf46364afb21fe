/*
 * Function object that passes each received string unchanged to
 * ComposableSingletonsSeriesEpisodesSection.callback11.
 */
package it.rcs.corriere.core.designsystem.components.audio

internal class ComposableSingletonsSeriesEpisodesSectionLambda11 : (String) -> Unit {
  override fun invoke(value: String) {
    ComposableSingletonsSeriesEpisodesSection.callback11(value)
  }
}
