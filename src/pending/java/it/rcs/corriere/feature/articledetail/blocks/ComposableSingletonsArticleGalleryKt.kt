package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.runtime.Composable

/** Lambda composable function-value singletons for [ArticleGallery]. */
public object `ComposableSingletons$ArticleGalleryKt` {

    /** `@Composable () -> Unit` — first preview variant. @suppress */
    internal val `lambda$252274272`: @Composable (() -> Unit) = @Composable {
        ArticleGallery(previewBlock("https://example.com/gallery.jpeg"))
    }

    /** `@Composable () -> Unit` — second preview variant. @suppress */
    internal val `lambda$766973774`: @Composable (() -> Unit) = @Composable {
        // Same input as the first variant, so both render the same block.
        ArticleGallery(previewBlock("https://example.com/gallery.jpeg"))
    }

    /** `@Composable () -> Unit` — null-URL variant. @suppress */
    internal val `lambda$-1989567588`: @Composable (() -> Unit) = @Composable {
        // previewBlock accepts a null URL.
        ArticleGallery(previewBlock(null))
    }
}
