/*
 * Holds composable lambdas that each render CorriereCtaSnackbar with fixed Italian texts and
 * callbacks that do nothing. They cover an error message without an action, and saved or removed
 * episode messages with a playlist action label. Each lambda is stored once in a val, so the same
 * instance is used wherever it is referenced.
 */
package it.rcs.corriere.core.designsystem.components.feedback

import androidx.compose.runtime.Composable

/** Contenuti delle preview del [CorriereCtaSnackbar]. */
object ComposableSingletonsCorriereCtaSnackbarKt {
    internal val `lambda$_842987100` = @Composable {
        // A null actionLabel shows the message alone, and the next lambda repeats exactly this
        // setup.
        CorriereCtaSnackbar(
            message = "Si è verificato un errore. Riprova",
            actionLabel = null,
            onAction = {},
            onDismiss = {},
        )
    }

    internal val `lambda$1710929278` = @Composable {
        CorriereCtaSnackbar(
            message = "Si è verificato un errore. Riprova",
            actionLabel = null,
            onAction = {},
            onDismiss = {},
        )
    }

    internal val `lambda$570989276` = @Composable {
        // A non-null actionLabel shows the action variant.
        CorriereCtaSnackbar(
            message = "Episodio salvato",
            actionLabel = "La tua playlist",
            onAction = {},
            onDismiss = {},
        )
    }

    internal val `lambda$1083143478` = @Composable {
        CorriereCtaSnackbar(
            message = "Episodio rimosso",
            actionLabel = "La tua playlist",
            onAction = {},
            onDismiss = {},
        )
    }
}
