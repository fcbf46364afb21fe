/*
 * Holds shared, single instances of composable lambdas for the vertical video card. One slot draws
 * an ArticleImageModel through CorriereAsyncImage. Several bodies render VerticalVideoCard from
 * PREVIEW_MODEL with a no-op click handler and medium padding, varying the model, the appearance
 * or the watched-thumbnail slot. Because each lambda is a val of an object, it is built once and
 * the same instance is reused on every composition.
 */
@file:Suppress(
    "ktlint:standard:max-line-length",
    "ktlint:standard:property-naming",
)

package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.Spacing

@Suppress("PropertyName", "Unused", "FunctionName")
internal object `ComposableSingletons$VerticalVideoCardKt` {
    /**
     * Maps the model's url, caption and aspect ratio straight onto the async image, so the image
     * reserves its ratio-sized space before loading.
     */
    internal val `lambda$286747058`: @Composable (ArticleImageModel) -> Unit =
        composableLambdaInstance(
            286747058,
            false,
            @Composable { image: ArticleImageModel ->

                CorriereAsyncImage(
                    url = image.url,
                    contentDescription = image.caption,
                    aspectRatio = image.aspectRatio.ratio,
                )
            },
        ) as @Composable (ArticleImageModel) -> Unit

    internal val `lambda$1765479786`: @Composable () -> Unit =
        composableLambdaInstance(
            1765479786,
            false,
            @Composable {
                // remember keeps one no-op onClick across recompositions, so the card always
                // receives the same handler instance.
                VerticalVideoCard(
                    model = PREVIEW_MODEL,
                    onClick = remember { { _ -> } },
                    modifier = Modifier.padding(Spacing.md),
                )
            },
        ) as @Composable () -> Unit

    internal val `lambda$37393466`: @Composable () -> Unit =
        composableLambdaInstance(
            37393466,
            false,
            @Composable {
                VerticalVideoCard(
                    model = PREVIEW_MODEL,
                    onClick = remember { { _ -> } },
                    modifier = Modifier.padding(Spacing.md),
                )
            },
        ) as @Composable () -> Unit

    internal val `lambda$1011946063`: @Composable () -> Unit =
        composableLambdaInstance(
            1011946063,
            false,
            @Composable {
                // Copies the preview model with an anchor author and the phone-friendly flag set,
                // and draws it with the OnDark appearance.
                VerticalVideoCard(
                    model =
                        PREVIEW_MODEL
                            .copy(anchorAuthor = "Maria Rossi", isPhoneFriendly = true),
                    onClick = remember { { _ -> } },
                    appearance = FeedItemAppearance.OnDark,
                    modifier = Modifier.padding(Spacing.md),
                )
            },
        ) as @Composable () -> Unit

    internal val `lambda$-12058649`: @Composable () -> Unit =
        composableLambdaInstance(
            -12058649,
            false,
            @Composable {
                // The overlay val is declared further down but is read only when this body
                // composes, after the object has finished initializing, so the declaration order
                // is harmless.
                VerticalVideoCard(
                    model = PREVIEW_MODEL,
                    onClick = remember { { _ -> } },
                    modifier = Modifier.padding(Spacing.md),
                    watchedThumbnailContent = `lambda$1307333653`,
                )
            },
        ) as @Composable () -> Unit

    /**
     * Ignores the image and fills its slot with black at 0.85 alpha, standing in for the watched
     * thumbnail.
     */
    internal val `lambda$1307333653`: @Composable (ArticleImageModel) -> Unit =
        composableLambdaInstance(
            1307333653,
            false,
            @Composable { _: ArticleImageModel ->

                Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.85f)))
            },
        ) as @Composable (ArticleImageModel) -> Unit
}
