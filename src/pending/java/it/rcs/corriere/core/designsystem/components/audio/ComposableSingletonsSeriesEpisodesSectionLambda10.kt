/*
 * Function object that passes each received string unchanged to
 * ComposableSingletonsSeriesEpisodesSection.callback10.
 */
package it.rcs.corriere.core.designsystem.components.audio

internal class ComposableSingletonsSeriesEpisodesSectionLambda10 : (String) -> Unit {
  override fun invoke(value: String) {
    ComposableSingletonsSeriesEpisodesSection.callback10(value)
  }
}
