/*
 * Composable lambdas that draw MorningListCard from PREVIEW_MODEL with no-op callbacks and
 * Spacing.md padding, plus one that draws a single article image; none holds state or needs a call
 * order.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.MorningListCardModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Full card: every item in PREVIEW_MODEL is shown and each click handler ignores its input.
 */
internal val morningListCardPreview: @Composable () -> Unit = {
    MorningListCard(
        model = PREVIEW_MODEL,
        onArticleClick = {},
        onSectionLinkClick = {},
        onImageClick = {},
        modifier = Modifier.padding(Spacing.md),
    )
}

/**
 * take(1) keeps only the first item, so a three-item model gives a one-item card, while an empty
 * item list stays empty.
 */
internal val morningListCardSingleItemPreview: @Composable () -> Unit = {
    MorningListCard(
        model = MorningListCardModel(items = PREVIEW_MODEL.items.take(1)),
        onArticleClick = {},
        onSectionLinkClick = {},
        onImageClick = {},
        modifier = Modifier.padding(Spacing.md),
    )
}

/**
 * The caption becomes the image's content description, and the numeric ratio held by aspectRatio
 * is passed on as the aspect ratio.
 */
internal val morningListCardImage: @Composable (ArticleImageModel) -> Unit = { image ->
    CorriereAsyncImage(
        url = image.url,
        contentDescription = image.caption,
        aspectRatio = image.aspectRatio.ratio,
    )
}

/**
 * Makes the same call as morningListCardPreview, so both draw an identical card.
 */
internal val morningListCardPreviewVariant: @Composable () -> Unit = {
    MorningListCard(
        model = PREVIEW_MODEL,
        onArticleClick = {},
        onSectionLinkClick = {},
        onImageClick = {},
        modifier = Modifier.padding(Spacing.md),
    )
}
