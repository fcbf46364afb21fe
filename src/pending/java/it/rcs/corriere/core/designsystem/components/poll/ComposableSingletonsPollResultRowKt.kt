/*
 * Holds one composable lambda that renders PollResultRow for an unselected option with no image,
 * passing false as the second argument.
 */
package it.rcs.corriere.core.designsystem.components.poll

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPollResultRowKt {
    /**
     * barFraction 0.6667 is the 66,67% share written as a fraction of one.
     */
    val lambda_545157420: @Composable () -> Unit = {
        PollResultRow(
            model = PollOptionModel(
                optionId = "25",
                text = "Trani",
                imageUrl = null,
                isSelected = false,
                percentageFormatted = "66,67%",
                barFraction = 0.6667f,
                contentDescription = "Trani, 66,67%"
            ),
            false
        )
    }
}
