/*
 * Bundles the inputs of an episode actions row: its play state, the downloaded flag, four action
 * callbacks, and the enabled and dark-theme flags. It forwards them, with changed and defaults, to
 * episodeActionsRowLambda6.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer
import it.rcs.corriere.core.designsystem.components.audio.model.PlayState

public class EpisodeListSectionExternalSyntheticLambda23(
    public val playState: PlayState,
    public val isDownloaded: Boolean,
    public val onPlayClick: Function0<Unit>,
    public val onDownloadClick: Function0<Unit>,
    public val onShareClick: Function0<Unit>,
    public val onMoreClick: Function0<Unit>,
    public val enabled: Boolean,
    public val isDarkTheme: Boolean,
    public val changed: Int,
    public val defaults: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * Composer and force are appended last, after the ten captured fields, which never change
     * between calls.
     */
    public override operator fun invoke(composer: Composer?, force: Int) {
      episodeActionsRowLambda6(playState, isDownloaded, onPlayClick, onDownloadClick, onShareClick, onMoreClick, enabled, isDarkTheme, changed, defaults, composer, force)
    }
}
