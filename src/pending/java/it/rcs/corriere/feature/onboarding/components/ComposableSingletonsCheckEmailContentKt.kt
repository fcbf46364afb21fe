/*
 * Holds two capture-free composable lambdas that render CheckEmailContent with fixed Italian copy
 * and a sample address: one for the set-password email, one for finishing registration.
 */
package it.rcs.corriere.feature.onboarding.components

import androidx.compose.runtime.Composable

// Lambda composable senza catture usate in CheckEmailContent.kt
object `ComposableSingletons$CheckEmailContentKt` {
    /**
     * Fills every text slot, including the retry prompt, whose prefix contains a line break;
     * tapping the redirect text runs the empty onRedirectClick.
     */
    internal val `lambda$1632574384`: @Composable () -> Unit = {
        CheckEmailContent(
            title = "Controlla la tua email",
            subtitlePrefix = "Abbiamo inviato un'email all'indirizzo ",
            userEmail = "user@example.com",
            subtitleSuffix = " con le istruzioni per impostare la password.",
            noReceiveTextPrefix = "Non hai ricevuto l'email?\nProva in posta indesiderata oppure ",
            noReceiveTextRedirect = "inserisci nuovamente la mail",
            onRedirectClick = {}
        )
    }
    /**
     * Passes only the title and subtitle parts, so the retry prompt and redirect callback take the
     * defaults CheckEmailContent declares; the prefix and suffix wrap userEmail, so their spacing
     * and punctuation matter.
     */
    internal val `lambda$_593533510`: @Composable () -> Unit = {
        CheckEmailContent(
            title = "Hai quasi finito,\ncontrolla la tua email!",
            subtitlePrefix = "Abbiamo inviato un'email di conferma all'indirizzo ",
            userEmail = "user@example.com",
            subtitleSuffix = ", clicca sul bottone nelle email per completare la registrazione e accedere ai tuoi prodotti, commenti, contenuti personalizzati."
        )
    }
}
