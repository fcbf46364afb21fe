/*
 * Holds two composable lambdas that render PollTextOptionRow for contrasting options. One is
 * selected at 33,33% and the other is unselected at 0,00%. Both pass true as the second argument
 * and a remembered no-op select callback.
 */
package it.rcs.corriere.core.designsystem.components.poll

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal object ComposableSingletonsPollTextOptionRowKt {
    val lambda_461333708: @Composable () -> Unit = {
        val model = PollOptionModel(
            optionId = "24",
            text = "Milano",
            imageUrl = null,
            isSelected = true,
            percentageFormatted = "33,33%",
            barFraction = 0.0f,
            contentDescription = "Milano, 33,33%"
        )
        val onSelect = remember { {} }
        PollTextOptionRow(model, true, onSelect)
    }

    /**
     * Each lambda calls remember on its own, so each keeps its own no-op callback instance.
     */
    val lambda_449015868: @Composable () -> Unit = {
        val model = PollOptionModel(
            optionId = "23",
            text = "Roma",
            imageUrl = null,
            isSelected = false,
            percentageFormatted = "0,00%",
            barFraction = 0.0f,
            contentDescription = "Roma, 0,00%"
        )
        val onSelect = remember { {} }
        PollTextOptionRow(model, true, onSelect)
    }
}
