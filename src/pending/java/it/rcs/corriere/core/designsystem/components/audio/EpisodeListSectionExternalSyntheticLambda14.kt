/*
 * Binds a fixed changed value into a (Composer?, Int) -> Unit object whose invoke forwards it,
 * then both call arguments, to episodeListItemUnavailablePreviewLambda0.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

public class EpisodeListSectionExternalSyntheticLambda14(
    public val changed: Int,
) : Function2<Composer?, Int, Unit> {
    public override operator fun invoke(composer: Composer?, force: Int) {
      episodeListItemUnavailablePreviewLambda0(changed, composer, force)
    }
}
