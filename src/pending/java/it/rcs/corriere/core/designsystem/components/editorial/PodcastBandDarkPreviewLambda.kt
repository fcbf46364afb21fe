/*
 * Stores PodcastBandDarkPreview as a composable function value that takes no arguments, and runs
 * that preview on each call.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable

private class PodcastBandDarkPreviewLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PodcastBandDarkPreview()
    }
}
