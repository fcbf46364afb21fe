/*
 * Passes a captured expanded MutableState<Boolean> to updateMenuExpanded each time this
 * no-argument callback runs.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.MutableState

public class EpisodeListSectionExternalSyntheticLambda21(
    public val expanded: MutableState<Boolean>,
) : Function0<Unit> {
    public override operator fun invoke() {
      updateMenuExpanded(expanded)
    }
}
