/*
 * Two top-level composable lambdas, each rendering SaveSheetVariantUnauthenticated with two empty
 * callbacks.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.runtime.Composable

// Unauthenticated save sheet with no-op callbacks.
internal val lambda1: @Composable () -> Unit =
    { SaveSheetVariantUnauthenticated({}, {}) }

/**
 * Renders exactly what lambda1 renders, but as a separate value.
 */
internal val lambda2: @Composable () -> Unit =
    { SaveSheetVariantUnauthenticated({}, {}) }
