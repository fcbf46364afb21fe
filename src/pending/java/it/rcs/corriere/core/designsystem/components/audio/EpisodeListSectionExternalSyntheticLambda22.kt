/*
 * Captures an EpisodeNumberDisplay and a changed value. For every composer and force passed in, it
 * forwards them to episodeNumberDisplayLabelLambda0 in that order.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer
import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeNumberDisplay

public class EpisodeListSectionExternalSyntheticLambda22(
    public val display: EpisodeNumberDisplay,
    public val changed: Int,
) : Function2<Composer?, Int, Unit> {
    public override operator fun invoke(composer: Composer?, force: Int) {
      episodeNumberDisplayLabelLambda0(display, changed, composer, force)
    }
}
