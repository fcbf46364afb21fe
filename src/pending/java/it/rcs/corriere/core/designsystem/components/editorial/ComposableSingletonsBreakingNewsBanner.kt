/*
 * Holds two composable bodies, each rendering BreakingNewsBanner with fixed sample content and
 * Spacing.md padding. One passes plain text with null HTML; the other passes null text with HTML
 * markup. Both use empty click and dismiss handlers.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Contenuti composable di BreakingNewsBanner: uno con titolo semplice e uno con testo HTML.
 */
object `ComposableSingletons$BreakingNewsBannerKt` {

    /**
     * Plain-text case: text is set and htmlText is null. remember returns the same no-op lambda
     * instances on every recomposition.
     */
    internal val `lambda$-606110364`: @Composable () -> Unit = {
        val onClick: () -> Unit = remember { {} }
        val onDismiss: () -> Unit = remember { {} }
        BreakingNewsBanner(
            text = "Terremoto in centro Italia, scossa di magnitudo 5.2 avvertita a Roma",
            htmlText = null,
            onClick = onClick,
            onDismiss = onDismiss,
            modifier = androidx.compose.ui.Modifier.padding(Spacing.md),
        )
    }

    /**
     * HTML case is the mirror of the previous one: text is null, so the banner receives only the
     * markup string with its anchor tag.
     */
    internal val `lambda$1125403526`: @Composable () -> Unit = {
        val onClick: () -> Unit = remember { {} }
        val onDismiss: () -> Unit = remember { {} }
        BreakingNewsBanner(
            text = null,
            htmlText = "Mario <a href=\"https://news.example/x\">Rossi</a> e il caso",
            onClick = onClick,
            onDismiss = onDismiss,
            modifier = androidx.compose.ui.Modifier.padding(Spacing.md),
        )
    }
}
