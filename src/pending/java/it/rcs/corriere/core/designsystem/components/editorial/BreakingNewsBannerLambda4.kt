/*
 * Stores a composable lambda that renders BreakingNewsBannerPreview, held once in this object.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable

internal object BreakingNewsBannerLambda4 {
    val content: @Composable () -> Unit = {
        BreakingNewsBannerPreview()
    }
}
