/*
 * Binds a fixed changed value into a (Composer?, Int) -> Unit object whose invoke forwards it,
 * then both call arguments, to episodeListItemFinishedPreviewLambda0.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

public class EpisodeListSectionExternalSyntheticLambda0(
    public val changed: Int,
) : Function2<Composer?, Int, Unit> {
    public override operator fun invoke(composer: Composer?, force: Int) {
      episodeListItemFinishedPreviewLambda0(changed, composer, force)
    }
}
