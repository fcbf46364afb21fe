/*
 * Holds one composable lambda that renders PollPhotoOptionTile for a selected option with no
 * image, passing true and a no-op select callback.
 */
package it.rcs.corriere.core.designsystem.components.poll

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal object ComposableSingletonsPollPhotoOptionTileKt {
    /**
     * remember keeps the same no-op lambda across recompositions, so a new one is not made each
     * time.
     */
    val lambda_706832044: @Composable () -> Unit = {
        val model = PollOptionModel(
            optionId = "32",
            text = "foto 1",
            imageUrl = null,
            isSelected = true,
            percentageFormatted = "38,89%",
            barFraction = 0.0f,
            contentDescription = "foto 1, 38,89%"
        )
        val onSelect = remember { {} }
        PollPhotoOptionTile(model, true, onSelect)
    }
}
