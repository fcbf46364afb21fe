/*
 * Provides two preview lambdas. Each renders MyContentsEmptyStateCard with an icon painter, a body
 * string, a call-to-action string and a no-op click handler. Both share the all-podcasts label and
 * differ only in icon and body text.
 */
package it.rcs.corriere.feature.audio.mycontents

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import it.rcs.corriere.core.designsystem.R

// Shared stateless composable lambdas used by the MyContentsEmptyStateCard previews.
internal object `ComposableSingletons$MyContentsEmptyStateCardKt` {
    /**
     * The continue-listening empty case: a headphones icon from the design-system resources, with
     * body and label strings from the audio feature.
     */
    internal val `lambda$2132620341`: @Composable () -> Unit = {
        MyContentsEmptyStateCard(
            painterResource(R.drawable.ic_headphones),
            it.rcs.corriere.feature.audio.R.string.audio_mycontents_continue_listening_empty_body,
            it.rcs.corriere.feature.audio.R.string.audio_mycontents_cta_all_podcasts,
            {},
        )
    }

    /**
     * The playlist empty case, with the bookmark icon. The audio R is written out in full because
     * the imported R is the design-system one.
     */
    internal val `lambda$1195954415`: @Composable () -> Unit = {
        MyContentsEmptyStateCard(
            painterResource(R.drawable.ic_bookmark_added),
            it.rcs.corriere.feature.audio.R.string.audio_mycontents_playlist_empty_body,
            it.rcs.corriere.feature.audio.R.string.audio_mycontents_cta_all_podcasts,
            {},
        )
    }
}
