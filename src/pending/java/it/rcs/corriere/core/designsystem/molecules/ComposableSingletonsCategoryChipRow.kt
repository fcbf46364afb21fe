/*
 * Holds two stored CategoryChipRow samples built from the same three chips. They differ only in
 * which chip id is selected, and selection changes are ignored.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.runtime.Composable

// Sample contents for CategoryChipRow.
internal object `ComposableSingletons$CategoryChipRowKt` {
    internal val `lambda$354845226`: @Composable () -> Unit =
        @Composable {
            // The ids must match what selectedId is compared against, so "all", "live" and
            // "signed" are the only ids a selection can name.
            val items = listOf(CategoryChipItem(id = "all", label = "Tutte"), CategoryChipItem(id = "live", label = "Live"), CategoryChipItem(id = "signed", label = "Firme"))
            CategoryChipRow(items = items, selectedId = "all", onSelect = {})
        }
    internal val `lambda$-2004946908`: @Composable () -> Unit =
        @Composable {
            val items = listOf(CategoryChipItem(id = "all", label = "Tutte"), CategoryChipItem(id = "live", label = "Live"), CategoryChipItem(id = "signed", label = "Firme"))
            // Same list as the first sample, with the second chip selected instead.
            CategoryChipRow(items = items, selectedId = "live", onSelect = {})
        }
}
