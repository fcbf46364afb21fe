package it.rcs.corriere.feature.audio.feed

import androidx.annotation.StringRes
import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.feature.audio.feed.follow.PodcastFollowEffect

/**
 * Effetti one-shot emessi verso il layer UI del feed audio.
 */
internal sealed interface AudioFeedEffect {
    /** Apri la sheet che richiede l'accesso. */
    data object OpenAuthRequiredSheet : AudioFeedEffect

    /** Naviga indietro. */
    data object NavigateBack : AudioFeedEffect

    /** Apri lo share-sheet esterno con [shareUrl]. */
    data class ShareUrl(val shareUrl: String) : AudioFeedEffect

    /**
     * Segnala alla UI l'esito di una CTA della sezione audio.
     * La UI sceglie il toast/snackbar.
     */
    data class EmitCtaSnackbar(val kind: CtaSnackbarKind) : AudioFeedEffect

    /**
     * Avvia la riproduzione di una sezione audio.
     */
    data class StartPlayback(
        val entry: AudioFeedEntry,
        /** Episodio di partenza (opzionale). */
        val startEpisodeId: String? = null,
        /** Contesto di tracking della riproduzione. */
        val tracking: AudioPlayTrackingContext = AudioPlayTrackingContext(),
    ) : AudioFeedEffect

    /** Toggle play/pause su un episodio. */
    data class TogglePlayPause(val episodeId: String) : AudioFeedEffect

    /**
     * Avvia la riproduzione di una coda remota.
     */
    data class StartRemoteQueuePlayback(
        val request: AudioRemoteQueuePlayRequest,
    ) : AudioFeedEffect

    /**
     * Avvia la riproduzione di un episodio e lo apre.
     */
    data class PlayAndOpenEpisode(
        val entry: AudioFeedEntry,
        val episodeId: String,
        val url: String,
        val title: String,
        val tracking: AudioPlayTrackingContext,
        /** Coda remota opzionale. */
        val remoteQueue: AudioRemoteQueuePlayRequest? = null,
    ) : AudioFeedEffect

    /** Effetto del flusso di follow podcast, inoltrato alla UI. */
    data class PodcastFollow(val effect: PodcastFollowEffect) : AudioFeedEffect

    /** Mostra un messaggio (toast/snackbar) per la sezione audio. */
    data class ShowSnackbar(@StringRes val messageResId: Int) : AudioFeedEffect
}
