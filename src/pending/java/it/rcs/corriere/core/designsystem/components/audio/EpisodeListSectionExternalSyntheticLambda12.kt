/*
 * Captures an episode and a changed value. On each invoke it passes them, followed by the composer
 * and force arguments, to episodeAvailableRelativeLabelLambda1.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer
import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeItemModel

public class EpisodeListSectionExternalSyntheticLambda12(
    public val episode: EpisodeItemModel,
    public val changed: Int,
) : Function2<Composer?, Int, Unit> {
    public override operator fun invoke(composer: Composer?, force: Int) {
      episodeAvailableRelativeLabelLambda1(episode, changed, composer, force)
    }
}
