package it.rcs.corriere.settings.textsize

import androidx.compose.runtime.Composable

import it.rcs.corriere.core.domain.textsize.model.TextSizeMode
import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import it.rcs.corriere.core.domain.textsize.model.TextSizeStep

/**
 * ComposableSingletons per le due anteprime della card.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:max-line-length")
internal object `ComposableSingletons$TextSizePreviewCardKt` {

    /** Anteprima con la preferenza predefinita. */
    internal val `lambda$2098703111`: @Composable () -> Unit = @androidx.compose.runtime.Composable {
        // Stored as a `val` in an `object`, so this lambda is created once and the same instance
        // is reused.
        TextSizePreviewCard(preference = TextSizePreference.DEFAULT)
    }

    /** Anteprima in modalità personalizzata con il passo più grande. */
    internal val `lambda$1326247756`: @Composable () -> Unit = @androidx.compose.runtime.Composable {
        // `last()` takes the final entry of `TextSizeStep.ALL` and throws NoSuchElementException
        // if `ALL` is empty.
        TextSizePreviewCard(
            preference =
                TextSizePreference(
                    mode = TextSizeMode.CUSTOM,
                    step = TextSizeStep.ALL.last(),
                ),
        )
    }
}
