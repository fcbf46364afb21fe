/*
 * Holds one composable lambda that renders PollFooter with a fully filled PollFooterModel in
 * Italian text. The model describes an open poll, a formatted voter total and PollButtonLabels for
 * vote, results, back to vote and submitting.
 */
package it.rcs.corriere.core.designsystem.components.poll

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPollFooterKt {
    /**
     * The footer is in Vote mode, enabled and not submitting. totalFormatted uses a dot as the
     * thousands separator, matching its content description.
     */
    val lambda_612415474: @Composable () -> Unit = {
        PollFooter(
            model = PollFooterModel(
                votersLabel = "Votanti",
                totalFormatted = "1.234",
                totalContentDescription = "Votanti: 1.234",
                status = PollStatusLabel.OPEN,
                statusContentDescription = "Il sondaggio è in corso",
                errorContentDescription = "Non è stato possibile registrare il voto. Riprova.",
                mode = PollFooterMode.Vote(isEnabled = true, isSubmitting = false),
                labels = PollButtonLabels(
                    vote = "Vota",
                    results = "Risultati",
                    backToVote = "Torna al voto",
                    submittingContentDescription = "Invio del voto in corso"
                )
            ),
            actions = PollCardActions()
        )
    }
}
