/*
 * Function object that passes each received string unchanged to
 * ComposableSingletonsSeriesEpisodesSection.callback14.
 */
package it.rcs.corriere.core.designsystem.components.audio

internal class ComposableSingletonsSeriesEpisodesSectionLambda14 : (String) -> Unit {
  override fun invoke(value: String) {
    ComposableSingletonsSeriesEpisodesSection.callback14(value)
  }
}
