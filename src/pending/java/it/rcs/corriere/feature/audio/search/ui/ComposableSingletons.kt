/*
 * Keeps a single lambda instance for a lazy-list spacer item inside nested objects, so every
 * caller passes the same object rather than creating a new lambda each time.
 */
package it.rcs.corriere.feature.audio.search.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing

internal object ComposableSingletons {
    internal object AudioSearchResultsSectionKt {
        /** Item della lista con uno spaziatore verticale di altezza [Spacing.lg]. */
        val lgSpacerItem: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.height(Spacing.lg))
        }
    }
}
