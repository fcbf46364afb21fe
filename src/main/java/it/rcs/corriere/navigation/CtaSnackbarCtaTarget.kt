package it.rcs.corriere.navigation

import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind

/**
 * Mappa il [kind] del toast audio salvato/rimosso/fallito sull'evento di
 * navigazione emesso al tap sul pulsante CTA.
 *
 * - [CtaSnackbarKind.AudioEpisodeSaved] / [CtaSnackbarKind.AudioEpisodeRemoved]
 *   → [AppNavigationEvent.RequestOpenAudioPlaylist].
 * - [CtaSnackbarKind.AudioSaveFailed] → [AppNavigationEvent.NavigateToSavedCollections]
 *   con i parametri di default.
 */
fun ctaSnackbarCtaEvent(kind: CtaSnackbarKind): AppNavigationEvent = when (kind) {
    // Saved and removed share one branch, so both open the audio playlist.
    CtaSnackbarKind.AudioEpisodeSaved,
    CtaSnackbarKind.AudioEpisodeRemoved,
    -> AppNavigationEvent.RequestOpenAudioPlaylist

    // With no else branch, a new CtaSnackbarKind must be mapped here before this compiles.
    CtaSnackbarKind.AudioSaveFailed -> AppNavigationEvent.NavigateToSavedCollections()
}
