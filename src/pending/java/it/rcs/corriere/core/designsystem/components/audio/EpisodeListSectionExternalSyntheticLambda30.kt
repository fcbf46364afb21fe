/*
 * Holds every argument of an episode list item: the episode model, five no-argument callbacks, a
 * modifier, and the enabled and dark-theme flags. When invoked, it replays them into
 * episodeListItemLambda3.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeItemModel

public class EpisodeListSectionExternalSyntheticLambda30(
    public val episode: EpisodeItemModel,
    public val onClick: Function0<Unit>,
    public val onPlayClick: Function0<Unit>,
    public val onDownloadClick: Function0<Unit>,
    public val modifier: Modifier,
    public val onShareClick: Function0<Unit>,
    public val onMoreClick: Function0<Unit>,
    public val enabled: Boolean,
    public val isDarkTheme: Boolean,
    public val changed: Int,
    public val defaults: Int,
) : Function2<Composer?, Int, Unit> {
    public override operator fun invoke(composer: Composer?, force: Int) {
      // Arguments leave in field order. Changed and defaults are fixed per instance, and only
      // composer and force vary from one call to the next.
      episodeListItemLambda3(episode, onClick, onPlayClick, onDownloadClick, modifier, onShareClick, onMoreClick, enabled, isDarkTheme, changed, defaults, composer, force)
    }
}
