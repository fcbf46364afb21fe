/*
 * Holds composable lambdas that each render CorriereAlertDialog with fixed Italian texts and empty
 * callbacks. Each lambda is an object field, so it is built once and the same instance is reused
 * on every read.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.runtime.Composable

internal object ComposableSingletons_CorriereAlertDialogKt {
    /**
     * Passes dismissText but no title, so CorriereAlertDialog's default title applies.
     */
    internal val lambda_1327386: @Composable (() -> Unit) = {
        CorriereAlertDialog("Sei sicuro di voler continuare?", "Conferma", {}, {}, dismissText = "Annulla")
    }

    /**
     * Sets a title but no dismissText, so that parameter's default applies.
     */
    internal val lambda_1083863345: @Composable (() -> Unit) = {
        CorriereAlertDialog(
            "Si è verificato un errore.",
            "OK",
            {},
            {},
            title = "Errore",
        )
    }

    /**
     * Its arguments match lambda_1083863345 exactly, so both fields render the same dialog.
     */
    internal val lambda_1281718823: @Composable (() -> Unit) = {
        CorriereAlertDialog(
            "Si è verificato un errore.",
            "OK",
            {},
            {},
            title = "Errore",
        )
    }

    /**
     * Sets both title and dismissText, and lambda_1859267974 below repeats these arguments
     * unchanged.
     */
    internal val lambda_1280988196: @Composable (() -> Unit) = {
        CorriereAlertDialog(
            "Sei sicuro di voler uscire? Dovrai effettuare nuovamente l'accesso.",
            "Esci",
            {},
            {},
            title = "Esci dal tuo account",
            dismissText = "Annulla",
        )
    }

    internal val lambda_1859267974: @Composable (() -> Unit) = {
        CorriereAlertDialog(
            "Sei sicuro di voler uscire? Dovrai effettuare nuovamente l'accesso.",
            "Esci",
            {},
            {},
            title = "Esci dal tuo account",
            dismissText = "Annulla",
        )
    }
}
