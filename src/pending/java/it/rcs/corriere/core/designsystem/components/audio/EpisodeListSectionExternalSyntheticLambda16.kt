/*
 * Exposes drawItemBackground as a (DrawScope) -> Unit function, handing each draw scope it
 * receives straight to it.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.ui.graphics.drawscope.DrawScope

public class EpisodeListSectionExternalSyntheticLambda16 : Function1<DrawScope, Unit> {
    public override operator fun invoke(drawScope: DrawScope) {
      drawItemBackground(drawScope)
    }
}
