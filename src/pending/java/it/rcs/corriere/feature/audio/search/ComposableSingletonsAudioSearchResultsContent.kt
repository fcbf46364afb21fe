/*
 * Keeps fixed composable lambdas for the audio search results screen in one object, so each is
 * built once and shared: a padded accent rule used as a section separator inside a lazy list, and
 * two previews of AudioSearchResultsContent. Both previews build AudioSearchState positionally,
 * with the same string first and fourth, the Results surface and the Loaded phase. The first adds
 * two items, a podcast and an audio news entry, while the second leaves the remaining arguments at
 * their defaults.
 */
package it.rcs.corriere.feature.audio.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import it.rcs.corriere.core.designsystem.atoms.CorriereSingleFilettoAccent
import it.rcs.corriere.core.designsystem.atoms.SingleFilettoDefaults
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchContentType

/**
 * Initialized once on first access, as any Kotlin object is, so every field returns one reused
 * lambda instance.
 */
internal object `ComposableSingletons$AudioSearchResultsContentKt` {
    /**
     * Separator between result sections: Spacing.lg padding above and below the rule,
     * SingleFilettoDefaults thickness, and a test tag so UI tests can locate it.
     */
    internal val `lambda$-81554417`: @Composable LazyItemScope.() -> Unit = {
        CorriereSingleFilettoAccent(
            Modifier.padding(vertical = Spacing.lg).testTag("audio_search_section_separator"),
            thickness = SingleFilettoDefaults.thickness
        )
    }

    // Preview: loaded results with one podcast and one audio news item
    internal val `lambda$-1419333439`: @Composable () -> Unit = {
        AudioSearchResultsContent(
            AudioSearchState(
                "meloni",
                AudioSearchSurface.Results,
                AudioSearchPhase.Loaded,
                "meloni",
                listOf(
                    previewItem(
                        "p1",
                        AudioSearchContentType.PODCAST
                    ), previewItem("a1", AudioSearchContentType.AUDIO_NEWS)
                )
            ), {}
        )
    }

    // Preview: loaded results for a query that matched nothing
    internal val `lambda$701896415`: @Composable () -> Unit = {
        AudioSearchResultsContent(
            AudioSearchState(
                "xyzxyz",
                AudioSearchSurface.Results,
                AudioSearchPhase.Loaded,
                "xyzxyz"
            ),
            {}
        )
    }
}
