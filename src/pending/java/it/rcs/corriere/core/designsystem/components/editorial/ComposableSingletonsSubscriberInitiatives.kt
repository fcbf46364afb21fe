/*
 * Defines two composable previews of SubscriberInitiatives built from the shared PREVIEW_MODEL.
 * Both pass three empty callbacks and the same modifier: vertical padding of Spacing.md and a
 * height cap from SubscriberInitiativesDefaults.previewMaxHeight, so a long list stays bounded in
 * the preview. The first keeps the model's first two values and replaces the third with a
 * FeedStyleModel built from a hex colour string.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.FeedStyleModel

object `ComposableSingletons$SubscriberInitiativesKt` {
    // Anteprima con uno stile di feed dallo sfondo personalizzato
    internal val `lambda$_1041636058`: @Composable () -> Unit = {
        SubscriberInitiatives(
            PREVIEW_MODEL.copy(
                PREVIEW_MODEL.component1(),
                PREVIEW_MODEL.component2(),
                FeedStyleModel("#F6FFF1"),
            ),
            {},
            {},
            {},
            Modifier
                .padding(vertical = Spacing.md)
                .heightIn(max = SubscriberInitiativesDefaults.previewMaxHeight),
        )
    }

    // Anteprima limitata ai primi due elementi
    internal val `lambda$1076743466`: @Composable () -> Unit = {
        SubscriberInitiatives(
            PREVIEW_MODEL.copy(items = PREVIEW_MODEL.items.take(2)),
            {},
            {},
            {},
            Modifier
                .padding(vertical = Spacing.md)
                .heightIn(max = SubscriberInitiativesDefaults.previewMaxHeight),
        )
    }
}
