/*
 * A closed set of effects for continue listening; because the interface is sealed, an exhaustive
 * when must handle all six subtypes.
 */
package it.rcs.corriere.feature.audio.mycontents

import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.domain.audio.player.PlayableAudioContent

sealed interface ContinueListeningEffect {
    data class OpenEpisodeLeaf(val jsonUrl: String, val title: String) : ContinueListeningEffect
    data object OpenAuthRequiredSheet : ContinueListeningEffect
    data class ShareUrl(val shareUrl: String) : ContinueListeningEffect
    data class EmitCtaSnackbar(val kind: CtaSnackbarKind) : ContinueListeningEffect
    data class PlayAudio(val content: PlayableAudioContent) : ContinueListeningEffect
    /**
     * Carries only the episode id, whereas PlayAudio carries the full playable content.
     */
    data class TogglePlayPause(val episodeId: String) : ContinueListeningEffect
}
