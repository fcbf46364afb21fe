/*
 * Holds BlogBand preview content in one object, so each lambda is created once. Both start from
 * PREVIEW_MODEL, pass empty lambdas as the two callbacks and share the same modifier chain. Each
 * copy call replaces only the named field.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.FeedStyleModel

/**
 * Padding comes before heightIn, so PreviewMaxHeight limits the band inside its vertical padding.
 * take(2) keeps every item when the list holds fewer than two.
 */
internal object ComposableSingletonsBlogBandKt {
    // Band limited to the first two items.
    public val lambda1335759900: @Composable () -> Unit = {
        BlogBand(
            PREVIEW_MODEL.copy(items = PREVIEW_MODEL.items.take(2)),
            {},
            {},
            Modifier
                .padding(vertical = Spacing.md)
                .heightIn(max = BlogBandDefaults.PreviewMaxHeight)
        )
    }

    // Band with a custom background style.
    public val lambda1531998844: @Composable () -> Unit = {
        BlogBand(
            PREVIEW_MODEL.copy(style = FeedStyleModel("#F6FFF1")),
            {},
            {},
            Modifier
                .padding(vertical = Spacing.md)
                .heightIn(max = BlogBandDefaults.PreviewMaxHeight)
        )
    }
}
