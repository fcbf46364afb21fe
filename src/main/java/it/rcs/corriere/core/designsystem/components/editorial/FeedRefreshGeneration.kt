package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Counter opaco incrementato a ogni transizione `true → false` del parametro
 * [isRefreshing].
 *
 * Significato: contatore di cicli di refresh completati per la lista corrente.
 */
@Composable
fun rememberFeedRefreshGeneration(isRefreshing: Boolean): Int {
    val refreshGeneration = remember { mutableIntStateOf(0) }
    // Seeded with the first value, so the first effect run never increments.
    val previouslyRefreshing = remember { mutableStateOf(isRefreshing) }
    LaunchedEffect(isRefreshing) {
        // Only true→false counts. For example, the sequence false, true, false, true, false gives
        // 2.
        if (previouslyRefreshing.value && !isRefreshing) {
            refreshGeneration.intValue += 1
        }
        previouslyRefreshing.value = isRefreshing
    }
    return refreshGeneration.intValue
}

/**
 * CompositionLocal che trasporta il contatore di refresh generation.
 *
 * Default `0`.
 */
val LocalFeedRefreshGeneration: ProvidableCompositionLocal<Int> = compositionLocalOf { 0 }
