/*
 * Pairs a click action with an expanded MutableState<Boolean>, so that invoking this runs
 * invokeAndDismiss on both in that order.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.MutableState

public class EpisodeListSectionExternalSyntheticLambda20(
    public val onClick: Function0<Unit>,
    public val expanded: MutableState<Boolean>,
) : Function0<Unit> {
    public override operator fun invoke() {
      invokeAndDismiss(onClick, expanded)
    }
}
