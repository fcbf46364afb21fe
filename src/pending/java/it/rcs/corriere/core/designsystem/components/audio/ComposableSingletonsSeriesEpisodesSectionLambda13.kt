/*
 * Function object that passes each received string unchanged to
 * ComposableSingletonsSeriesEpisodesSection.callback13.
 */
package it.rcs.corriere.core.designsystem.components.audio

internal class ComposableSingletonsSeriesEpisodesSectionLambda13 : (String) -> Unit {
  override fun invoke(value: String) {
    ComposableSingletonsSeriesEpisodesSection.callback13(value)
  }
}
