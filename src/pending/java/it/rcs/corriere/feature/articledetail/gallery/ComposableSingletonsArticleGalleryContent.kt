/*
 * Holds reusable composable lambdas for the article gallery: two vertical spacers for lazy list
 * items, a 16:9 media placeholder, and three previews that render ArticleGalleryContent from
 * galleryPreviewLeaf(). Being properties of an object, each lambda is built once and shared by
 * every caller.
 */
package it.rcs.corriere.feature.articledetail.gallery

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.image.DefaultMediaPlaceholder
import it.rcs.corriere.core.designsystem.theme.Spacing

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsArticleGalleryContent {
    /**
     * The LazyItemScope receiver lets this lambda be passed directly as the content of a lazy list
     * item.
     */
    val lgSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Spacing.lg))
    }

    val xxlSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Spacing.xxl))
    }

    /**
     * Width is filled first, so aspectRatio derives the height from it: 360 dp wide gives 202.5 dp
     * tall.
     */
    val mediaPlaceholder: @Composable () -> Unit = {
        DefaultMediaPlaceholder(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f),
        )
    }

    val galleryPreview: @Composable () -> Unit = {
        ArticleGalleryContent(galleryPreviewLeaf())
    }

    val galleryPreviewAlt: @Composable () -> Unit = {
        ArticleGalleryContent(galleryPreviewLeaf())
    }

    val galleryPreviewEmpty: @Composable () -> Unit = {
        // Lista item vuota.
        ArticleGalleryContent(galleryPreviewLeaf().copy(items = emptyList()))
    }
}
