/*
 * Stores PodcastBandLightPreview as a composable function value that takes no arguments, and runs
 * it on each call.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable

private class PodcastBandLightPreviewLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PodcastBandLightPreview()
    }
}
