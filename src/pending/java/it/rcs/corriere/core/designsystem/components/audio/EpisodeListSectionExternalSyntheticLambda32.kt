/*
 * Holds every argument of an episode list section: the list model, seven string callbacks, a
 * modifier, and the changed and defaults ints. When invoked with a composer and a force value, it
 * replays them all into episodeListSectionLambda6.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeListModel

public class EpisodeListSectionExternalSyntheticLambda32(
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
      // The fields match those of EpisodeListSectionExternalSyntheticLambda2 one for one, but the
      // target here is episodeListSectionLambda6, so each class must stay paired with its own
      // target.
      episodeListSectionLambda6(episodeList, onEpisodeClick, onPlayClick, onDownloadClick, modifier, onShareClick, onMoreClick, onLoadMore, onSeeAll, changed, defaults, composer, force)
    }
}
