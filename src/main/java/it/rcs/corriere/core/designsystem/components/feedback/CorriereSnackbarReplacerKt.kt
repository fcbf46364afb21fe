/*
 * Builds a CorriereSnackbarReplacer once and reuses it across recompositions. A new one is made
 * only when the host state or the composition's coroutine scope changes.
 */
@file:JvmName("CorriereSnackbarReplacerKt")

package it.rcs.corriere.core.designsystem.components.feedback

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

/**
 * Ricorda un [CorriereSnackbarReplacer] legato a [SnackbarHostState] e allo scope della composizione.
 */
@Composable
public fun rememberCorriereSnackbarReplacer(hostState: SnackbarHostState): CorriereSnackbarReplacer {
    // This scope is cancelled when the call leaves the composition, and that also cancels any
    // pending show.
    val scope = rememberCoroutineScope()
    return remember(hostState, scope) { CorriereSnackbarReplacer(hostState, scope) }
}
