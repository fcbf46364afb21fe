/*
 * Holds three composable lambdas in one object, so each is created once when the object
 * initialises and is then shared. The first hands a FeedItem and its callbacks straight to
 * FeedItemRenderer. The other two build a ContentRecoModel and draw it with ContentReco, each with
 * fresh default FeedItemCallbacks and vertical padding of Spacing.md. The first sample has a
 * header and three items: one from previewHero and two from previewCompact.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.editorial.model.ContentRecoModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SectionHeaderModel
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.FeedItem

/**
 * Cached composable lambdas used by [ContentReco]: the single item renderer
 * and the contents of two previews (with items and empty).
 */
object `ComposableSingletons$ContentRecoKt` {
    // Renders a single feed item with its callbacks
    internal val `lambda$-71128922`: @Composable (FeedItem, FeedItemCallbacks) -> Unit = { item, cb ->
        FeedItemRenderer(item, cb)
    }

    // Preview cells
    internal val `lambda$-1785970928`: @Composable () -> Unit = {
        ContentReco(
            ContentRecoModel(
                "content-reco-1",
                SectionHeaderModel("Le tue notizie"),
                listOf(
                    previewHero("hero-reco-1"),
                    previewCompact("cmp-reco-1", "Le tendenze della moda italiana al centro dell'interesse globale"),
                    previewCompact("cmp-reco-2", "Cinema italiano: un anno record per gli incassi"),
                ),
            ),
            FeedItemCallbacks(),
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * This sample keeps the header, callbacks and padding of the one above. Only the id and the
     * item list change, so ContentReco receives a model with zero items.
     */
    internal val `lambda$-1511246463`: @Composable () -> Unit = {
        ContentReco(
            ContentRecoModel(
                "content-reco-2",
                SectionHeaderModel("Le tue notizie"),
                emptyList(),
            ),
            FeedItemCallbacks(),
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }
}
