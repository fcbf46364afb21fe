/*
 * Stores an episode model and a click callback, then draws VerticalPodcastDetails with both
 * whenever it is invoked as a composable function that takes no arguments.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalPodcastModel

private class VerticalPodcastDetailsLambda(
    private val model: VerticalPodcastModel,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        VerticalPodcastDetails(model = model, onClick = onClick)
    }
}
