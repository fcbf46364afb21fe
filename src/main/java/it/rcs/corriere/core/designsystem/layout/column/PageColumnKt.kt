@file:JvmName("PageColumnKt")

package it.rcs.corriere.core.designsystem.layout.column

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Espone il [PageColumn] corrente. Default [PageColumn.Off]: senza
 * `CompositionLocalProvider`, tutti i modifier di colonna sono no-op.
 */
val LocalPageColumn: ProvidableCompositionLocal<PageColumn> = compositionLocalOf { PageColumn.Off }

/**
 * Flag booleano della colonna pagina attiva, fornito separatamente da [LocalPageColumn].
 * Default `false`.
 */
val LocalPageColumnActive: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }
