/*
 * Holds ready-made composable lambdas in one object, so each is created once and can be reused
 * wherever a fixed piece of UI is needed. The LazyItemScope lambdas emit the fixed parts of a lazy
 * list: two section headers tagged for UI tests, spacers of Spacing.lg or Spacing.xxl height, and
 * an accent divider. The plain lambdas call MyContentsContent with either an empty list and set or
 * two sample cards, along with no-op callbacks. None of them captures outside state, so reusing
 * one instance gives the same output every time.
 */
package it.rcs.corriere.feature.audio.mycontents

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.domain.audio.listening.model.ListeningContentType
import it.rcs.corriere.feature.audio.R
import it.rcs.corriere.feature.audio.ui.AudioSectionHeader

// Shared stateless composable lambdas used by MyContentsContent and its previews.
internal object `ComposableSingletons$MyContentsContentKt` {
    /**
     * Header for the continue-listening section. UI tests must match this test tag string, so
     * renaming it breaks those lookups.
     */
    internal val `lambda$-1047749219`: @Composable LazyItemScope.() -> Unit = {
        AudioSectionHeader(
            R.string.audio_mycontents_section_continue_listening,
            Modifier.testTag("audio_mycontents_continue_listening_header"),
        )
    }

    /**
     * A small Spacing.lg gap, in contrast to the larger Spacing.xxl spacers.
     */
    internal val `lambda$-1561971884`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Spacing.lg))
    }

    /**
     * A large Spacing.xxl gap. It emits the same output as the other Spacing.xxl spacer but is
     * held as a separate value.
     */
    internal val `lambda$730883670`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Spacing.xxl))
    }

    /**
     * The arguments are positional, in material3's order of modifier, thickness and color. The
     * 2.dp thickness and the extendedColors accent color must stay in that order.
     */
    internal val `lambda$-270172201`: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            Modifier.testTag("audio_mycontents_divider"),
            2.dp,
            MaterialTheme.extendedColors.colorAccent,
        )
    }

    /**
     * Another Spacing.xxl spacer, kept as its own value even though its output matches the earlier
     * one.
     */
    internal val `lambda$-1271228072`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Spacing.xxl))
    }

    /**
     * Header for the playlist section, tagged for UI tests in the same way as the
     * continue-listening header.
     */
    internal val `lambda$1103491960`: @Composable LazyItemScope.() -> Unit = {
        AudioSectionHeader(
            R.string.audio_mycontents_section_playlist,
            Modifier.testTag("audio_mycontents_playlist_header"),
        )
    }

    /**
     * A Spacing.lg gap, the same size as the gap held in the first small spacer.
     */
    internal val `lambda$-1822093201`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Spacing.lg))
    }

    /**
     * Passes an empty list, an empty set and five no-op callbacks, so MyContentsContent renders
     * with no cards and no playlist IDs.
     */
    internal val `lambda$-47337710`: @Composable () -> Unit = {
        MyContentsContent(
            emptyList(),
            emptySet(),
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Uses exactly the same arguments as the lambda above, so both render the same empty screen.
     */
    internal val `lambda$-1974846368`: @Composable () -> Unit = {
        MyContentsContent(
            emptyList(),
            emptySet(),
            {},
            {},
            {},
            {},
            {},
        )
    }

    // Preview with sample continue-listening items, the second one already in the playlist
    internal val `lambda$-1859080905`: @Composable () -> Unit = {
        MyContentsContent(
            listOf(
                ContinueListeningCardModel(
                    "1",
                    "Geopolitica \u2014 Medio Oriente",
                    "Luca Ferri",
                    null,
                    15,
                    0.45f,
                    "https://example.com/ep1.json",
                    null,
                    "https://example.com/ep1",
                    "https://example.com/ep1.mp3",
                    0,
                    ListeningContentType.PODCAST,
                ),
                ContinueListeningCardModel(
                    "2",
                    "Daily \u2014 La giornata politica",
                    null,
                    null,
                    3,
                    0.9f,
                    null,
                    null,
                    null,
                    null,
                    0,
                    ListeningContentType.PODCAST,
                ),
            ),
            setOf("2"),
            {},
            {},
            {},
            {},
            {},
        )
    }
}
