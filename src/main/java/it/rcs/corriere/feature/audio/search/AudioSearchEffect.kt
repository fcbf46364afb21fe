/*
 * Lists the one-off actions the audio search screen asks its UI to carry out, each variant holding
 * just the data its handler needs.
 */
package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.domain.audio.player.PlayableAudioContent

/** Effetti one-shot emessi da [AudioSearchViewModel]. La UI raccoglie via LaunchedEffect. */
sealed interface AudioSearchEffect {
    data class PlayAudio(val content: PlayableAudioContent) : AudioSearchEffect
    data class ShareUrl(val url: String) : AudioSearchEffect
    /**
     * It is a single object with no data, so handlers match it by equality and not with an is
     * check.
     */
    data object OpenAuthRequiredSheet : AudioSearchEffect
    data class EmitCtaSnackbar(val kind: CtaSnackbarKind) : AudioSearchEffect
}
