/*
 * Stores PodcastBandHeader as a composable function value that takes no arguments, and calls it on
 * each invocation.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable

private class PodcastBandHeaderLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PodcastBandHeader()
    }
}
