/*
 * Holds fixed composable lambdas for the audio search recents screen as fields of one object, so
 * each is built once and shared. Two are lazy list items: a section header and a spacer. The other
 * two are previews that render AudioSearchRecentsContent from a hand-built AudioSearchState on the
 * Recents surface, one with a podcast and an audio news entry and one with no recents. No lambda
 * captures outside state, so each depends only on theme and resources read at composition.
 */
package it.rcs.corriere.feature.audio.search

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchContentType
import it.rcs.corriere.feature.audio.R
import it.rcs.corriere.feature.audio.ui.AudioSectionHeader

/**
 * Being a Kotlin object, it is initialized on first access, and each field then keeps the same
 * lambda instance for every caller.
 */
internal object `ComposableSingletons$AudioSearchRecentsContentKt` {
    /**
     * Header item for the recents list: the test tag lets UI tests find it, and onSurfaceVariant
     * is read from MaterialTheme at composition, so it follows the active theme.
     */
    internal val `lambda$-998668251`: @Composable LazyItemScope.() -> Unit = {
        AudioSectionHeader(
            R.string.audio_search_recents_title,
            Modifier.testTag("audio_search_recents_header"),
            MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * Lazy list item that only adds vertical space of Spacing.lg and draws nothing.
     */
    internal val `lambda$-1419689266`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Spacing.lg))
    }

    // Preview: recents surface with one podcast and one audio news item
    internal val `lambda$720702750`: @Composable () -> Unit = {
        AudioSearchRecentsContent(
            AudioSearchState(
                surface = AudioSearchSurface.Recents,
                recents = listOf(
                    previewRecent(
                        "p1",
                        AudioSearchContentType.PODCAST
                    ), previewRecent("a1", AudioSearchContentType.AUDIO_NEWS)
                )
            ), {}
        )
    }

    // Preview: recents surface without any recent item
    internal val `lambda$-1645972577`: @Composable () -> Unit = {
        AudioSearchRecentsContent(
            AudioSearchState(surface = AudioSearchSurface.Recents),
            {}
        )
    }
}
