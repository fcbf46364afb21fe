/*
 * Binds one episode to a callback that takes EpisodeItemModel, so that invoking this no-argument
 * function calls notifyEpisode with the callback and that same episode every time.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeItemModel

public class EpisodeListSectionExternalSyntheticLambda3(
    public val callback: Function1<EpisodeItemModel, Unit>,
    public val episode: EpisodeItemModel,
) : Function0<Unit> {
    public override operator fun invoke() {
      notifyEpisode(callback, episode)
    }
}
