package it.rcs.corriere.core.designsystem.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback

/**
 * Handler di click che esegue un feedback aptico di tipo [type] e poi [onClick].
 *
 * Evita di duplicare nei call-site il boilerplate
 * `LocalHapticFeedback` + `remember` + `performHapticFeedback`.
 */
@Composable
fun rememberHapticClick(
    type: HapticFeedbackType,
    onClick: () -> Unit,
): () -> Unit {
    val haptic = LocalHapticFeedback.current
    // A new handler is built when any key changes, so an onClick lambda recreated on every
    // recomposition rebuilds it each time.
    return remember(haptic, type, onClick) {
        {
            // The haptic runs before onClick, even if onClick throws.
            haptic.performHapticFeedback(type)
            onClick()
        }
    }
}
