/*
 * Function object that passes each received string unchanged to
 * ComposableSingletonsSeriesEpisodesSection.callback0.
 */
package it.rcs.corriere.core.designsystem.components.audio

internal class ComposableSingletonsSeriesEpisodesSectionLambda0 : (String) -> Unit {
  override fun invoke(rcvInfo: String) {
    ComposableSingletonsSeriesEpisodesSection.callback0(rcvInfo)
  }
}
