/*
 * Holds fixed composable lambdas that render AllSectionsContent in set states: loading, an empty
 * preview payload, the full preview payload with its sections cleared, and the full preview
 * payload. A further lambda draws a full-width divider, in the theme's outlineVariant color, for
 * lazy list items.
 */
package it.rcs.corriere.feature.home.allsections

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal object ComposableSingletonsAllSectionsContent {
    /**
     * The no-op onEvent is wrapped in remember so the same handler instance is kept across
     * recompositions.
     */
    val lambda1880095079: @Composable () -> Unit = {
        AllSectionsContent(
            state = AllSectionsState(
                isLoading = true,
            ),
            onEvent = remember { {} },
        )
    }

    val lambda1991187373: @Composable () -> Unit = {
        AllSectionsContent(
            state = AllSectionsState(
                isLoading = false,
                payload = AllSectionsPreviewPayload.empty(),
            ),
            onEvent = remember { {} },
        )
    }

    /**
     * Copying the full payload with an empty section list keeps all its other data while showing
     * the no-sections case.
     */
    val lambda1923062463: @Composable () -> Unit = {
        AllSectionsContent(
            state = AllSectionsState(
                isLoading = false,
                payload = AllSectionsPreviewPayload.full().copy(sections = emptyList()),
            ),
            onEvent = remember { {} },
        )
    }

    val lambda2034058960: @Composable () -> Unit = {
        AllSectionsContent(
            state = AllSectionsState(
                isLoading = false,
                payload = AllSectionsPreviewPayload.full(),
            ),
            onEvent = remember { {} },
        )
    }

    val lambda740401038: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.outlineVariant,
        )
    }
}
