/*
 * Holds two fixed composable lambdas that render PollCard from previewModel, one with showResults
 * true and one with it false, each passing a PollCardActions built with no arguments.
 */
package it.rcs.corriere.core.designsystem.components.poll

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPollCardKt {
    val lambda_664243176: @Composable () -> Unit = {
        PollCard(
            model = previewModel(showResults = true),
            actions = PollCardActions()
        )
    }

    val lambda_1067829358: @Composable () -> Unit = {
        PollCard(
            model = previewModel(showResults = false),
            actions = PollCardActions()
        )
    }
}
