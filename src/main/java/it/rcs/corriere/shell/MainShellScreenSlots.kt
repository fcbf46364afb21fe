package it.rcs.corriere.shell

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.adv.ui.CorriereInFeedAdSlot
import it.rcs.corriere.core.adv.ui.CorriereStickyBanner
import it.rcs.corriere.core.designsystem.components.editorial.BreakingNewsBanner
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.shell.headerbanner.PianoHeaderBanner

/** Lambda composable stabili usate dalla schermata principale della shell. */
internal object MainShellScreenSlots {
    /** Contenuto vuoto. */
    internal val emptyContent: @Composable () -> Unit = {}

    /** Contenuto vuoto. */
    internal val emptyContentAlternate: @Composable () -> Unit = {}

    /** Banner sticky, mostrato solo quando la slot è presente. */
    internal val stickyBannerContent: @Composable (FeedEntry.AdSlot?) -> Unit = { adSlot ->
        if (adSlot != null) {
            // A null slot renders nothing, so callers can pass the slot without checking it first.
            CorriereStickyBanner(adSlot)
        }
    }

    /** Header breaking via [BreakingNewsBanner]; niente quando non c’è notizia attiva. */
    internal val breakingNewsContent:
        @Composable (FeedEntry.Composite.BreakingNews?, () -> Unit, () -> Unit) -> Unit =
        { breaking, onClick, onClose ->
            if (breaking != null) {
                // Arguments are positional, so their order must match BreakingNewsBanner: plain
                // title, HTML title, click, close, modifier. Both callbacks have the same type and
                // sit side by side, so swapping them still compiles but inverts click and close.
                // The padding applies after pageColumnPadding() and leaves the bottom at zero.
                BreakingNewsBanner(
                    breaking.title,
                    breaking.titleHtml,
                    onClick,
                    onClose,
                    Modifier
                        .pageColumnPadding()
                        .padding(start = Spacing.lg, top = Spacing.sm, end = Spacing.lg),
                )
            }
        }

    /** Header banner Piano. */
    internal val pianoHeaderBannerContent: @Composable () -> Unit = {
        PianoHeaderBanner()
    }

    /** Slot pubblicitaria in-feed. */
    internal val inFeedAdSlotContent: @Composable (FeedEntry.AdSlot) -> Unit = { entry ->
        CorriereInFeedAdSlot(entry)
    }

    /** Header banner Piano. */
    internal val pianoHeaderBannerContentAlternate: @Composable () -> Unit = {
        PianoHeaderBanner()
    }
}
