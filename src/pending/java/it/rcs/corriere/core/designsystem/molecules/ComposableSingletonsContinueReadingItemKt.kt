/*
 * Supplies composable lambdas for ContinueReadingItem. One turns an ArticleImageModel into a
 * CorriereAsyncImage, passing its url, its caption as the description and the ratio from its
 * aspect ratio. The other two render the item from PREVIEW_MODEL. Their click, long-click and
 * mark-as-read callbacks do nothing, and the item gets Spacing.md padding on all sides.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Image slot and preview content for [ContinueReadingItem].
 */
object `ComposableSingletons$ContinueReadingItemKt` {
    /** Renders the article image, using its caption as content description. */
    internal val `lambda$_1647102288`: @Composable (image: ArticleImageModel) -> Unit = { image ->
        CorriereAsyncImage(
            imageUrl = image.url,
            contentDescription = image.caption,
            aspectRatio = image.aspectRatio.ratio,
        )
    }

    /**
     * Every callback is an empty lambda, so tapping, long-pressing or marking as read changes
     * nothing.
     */
    internal val `lambda$956242986`: @Composable () -> Unit = {
        ContinueReadingItem(
            model = PREVIEW_MODEL,
            onItemClick = {},
            onItemLongClick = {},
            onMarkAsReadClick = {},
            modifier = Modifier.padding(Spacing.md),
        )
    }

    /**
     * Passes the same arguments as the lambda above, so both render the same content.
     */
    internal val `lambda$1172801556`: @Composable () -> Unit = {
        ContinueReadingItem(
            model = PREVIEW_MODEL,
            onItemClick = {},
            onItemLongClick = {},
            onMarkAsReadClick = {},
            modifier = Modifier.padding(Spacing.md),
        )
    }
}
