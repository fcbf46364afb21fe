/*
 * Function object that passes each received string unchanged to
 * ComposableSingletonsSeriesEpisodesSection.callback12.
 */
package it.rcs.corriere.core.designsystem.components.audio

internal class ComposableSingletonsSeriesEpisodesSectionLambda12 : (String) -> Unit {
  override fun invoke(value: String) {
    ComposableSingletonsSeriesEpisodesSection.callback12(value)
  }
}
