/*
 * Supplies preview content for LocalSection. Two composable lambdas each build a LocalSectionModel
 * from a header, PREVIEW_CITIES, a selected city key and a list of hero, compact and ad items.
 * Each then renders it with default FeedItemCallbacks, a city handler that does nothing, and
 * vertical padding of Spacing.md. One passes a FeedStyleModel with two hex colors and a two-item
 * list; the other passes null for the style and seven items, so together they show the section
 * with and without a style. A third lambda hands each item and its callbacks to FeedItemRenderer.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.editorial.model.LocalSectionModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SectionHeaderModel
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FeedStyleModel

/**
 * Every val here is initialized once, so each recomposition receives the same lambda instances.
 * The city handler inside the previews is also wrapped in remember, which keeps one handler
 * instance across recompositions instead of building a new one each time.
 */
object ComposableSingletonsLocalSectionKt {
    /**
     * Matches the (FeedItem, FeedItemCallbacks) slot signature and adds nothing of its own. Any
     * item drawn through it therefore looks exactly as FeedItemRenderer draws it and gets the same
     * callbacks.
     */
    internal val lambda1115805469: @Composable (FeedItem, FeedItemCallbacks) -> Unit = { item, cb ->
        FeedItemRenderer(item, cb)
    }

    // Dark-styled preview with a short item list
    internal val lambda1384003094: @Composable () -> Unit = {
        LocalSection(
            LocalSectionModel(
                SectionHeaderModel("Le edizioni locali"),
                PREVIEW_CITIES,
                "bergamo",
                listOf(
                    previewHero("local-hero-dark", "Bergamo, nuovo hub universitario"),
                    previewCompact("local-cmp-dark", "Studenti fuori sede: costi alle stelle")
                ),
                FeedStyleModel("#FAFAFA", "#121212")
            ),
            FeedItemCallbacks(),
            // City selection is ignored in the preview
            remember { { _: String -> } },
            modifier = Modifier.padding(vertical = Spacing.md)
        )
    }

    // Default preview with heroes, compact items and ads
    internal val lambda2087342436: @Composable () -> Unit = {
        LocalSection(
            LocalSectionModel(
                SectionHeaderModel("Le edizioni locali"),
                PREVIEW_CITIES,
                "torino",
                listOf(
                    previewHero("local-hero-1", "Torino, nuovo piano mobilit\u00e0: la citt\u00e0 cambia ritmo"),
                    previewCompact("local-cmp-1", "Il sindaco: entro un anno ridisegniamo il centro"),
                    previewCompact("local-cmp-2", "Traffico, i numeri del 2025"),
                    previewAd("local-ad-1"),
                    previewHero("local-hero-2", "Bergamo, il nuovo hub universitario nel centro storico"),
                    previewCompact("local-cmp-3", "Studenti fuori sede: costi alle stelle"),
                    previewAd("local-ad-2")
                ),
                null
            ),
            FeedItemCallbacks(),
            // City selection is ignored in the preview
            remember { { _: String -> } },
            modifier = Modifier.padding(vertical = Spacing.md)
        )
    }
}
