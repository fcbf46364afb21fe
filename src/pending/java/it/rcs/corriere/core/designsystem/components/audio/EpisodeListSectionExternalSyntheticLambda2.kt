/*
 * Holds every argument of an episode list section: the list model, seven string callbacks, a
 * modifier, and the changed and defaults ints. When invoked with a composer and a force value, it
 * replays them all into episodeListSectionLambda4.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeListModel

public class EpisodeListSectionExternalSyntheticLambda2(
    public val episodeList: EpisodeListModel,
    public val onEpisodeClick: Function1<String, Unit>,
    public val onPlayClick: Function1<String, Unit>,
    public val onDownloadClick: Function1<String, Unit>,
    public val modifier: Modifier,
    public val onShareClick: Function1<String, Unit>,
    public val onMoreClick: Function1<String, Unit>,
    public val onLoadMore: Function1<String, Unit>,
    public val onSeeAll: Function1<String, Unit>,
    public val changed: Int,
    public val defaults: Int,
) : Function2<Composer?, Int, Unit> {
    public override operator fun invoke(composer: Composer?, force: Int) {
      // Arguments go out in declaration order. Changed and defaults are fixed at construction,
      // while composer and force come fresh from each call, so one instance can be invoked
      // repeatedly with the same captured values.
      episodeListSectionLambda4(episodeList, onEpisodeClick, onPlayClick, onDownloadClick, modifier, onShareClick, onMoreClick, onLoadMore, onSeeAll, changed, defaults, composer, force)
    }
}
