package it.rcs.corriere.core.common.navigation

import androidx.compose.runtime.compositionLocalOf

/**
 * Whether the enclosing destination is the current (foreground) screen.
 *
 * Defaults to `true`, so composables outside a destination behave as the active screen.
 */
val LocalIsCurrentDestination = compositionLocalOf { true }
