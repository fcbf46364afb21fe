package it.rcs.corriere.feature.audio.playlist

import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.domain.audio.player.PlayableAudioContent

/**
 * One-shot effects of the audio playlist screen.
 */
sealed interface AudioPlaylistEffect {
    /**
     * Carries no data, so one shared instance serves every emission.
     */
    data object NavigateBack : AudioPlaylistEffect

    /**
     * Route a playlist item to its audio leaf screen.
     */
    data class OpenEpisodeLeaf(val jsonUrl: String, val title: String) : AudioPlaylistEffect

    /**
     * Carries the full playable content, while OpenEpisodeLeaf passes only a JSON URL and a title.
     */
    data class PlayAudio(val content: PlayableAudioContent) : AudioPlaylistEffect

    data class ShareUrl(val shareUrl: String) : AudioPlaylistEffect

    /** Shows a CTA snackbar of the given kind. */
    data class EmitCtaSnackbar(val kind: CtaSnackbarKind) : AudioPlaylistEffect

    /**
     * Requests selection of the first non-virtual shelf pill.
     */
    data object RequestSelectFirstNonVirtualPill : AudioPlaylistEffect
}
