package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleLabelModel
import it.rcs.corriere.core.designsystem.components.editorial.model.CompactCardModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoBadgeModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.ArticleLabelStyle
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Lambda composable condivise di [CompactCard] e delle sue preview.
 */
object `ComposableSingletons$CompactCardKt` {
    /** Slot immagine della card. */
    internal val `lambda$-2056742798`: @Composable (image: ArticleImageModel) -> Unit = { image ->
        CorriereAsyncImage(
            model = image.url,
            contentDescription = image.caption,
            aspectRatio = image.aspectRatio.ratio,
        )
    }

    /** Variante con preview attiva. */
    internal val `lambda$-1945338298`: @Composable () -> Unit = {
        val model: CompactCardModel = PREVIEW_MODEL.copy(showPreview = true)
        CompactCard(model = model, onTap = {}, {})
    }

    /** Variante con video badge. */
    internal val `lambda$515300047`: @Composable () -> Unit = {
        val model: CompactCardModel = PREVIEW_MODEL.copy(
            videoBadge = VideoBadgeModel(duration = "13:50"),
        )
        CompactCard(model = model, onTap = {}, {})
    }

    /** Variante base. */
    internal val `lambda$1666374378`: @Composable () -> Unit = {
        CompactCard(model = PREVIEW_MODEL, onTap = {}, {})
    }

    /** Variante [FeedItemAppearance.OnDark]: contesto sezione scura. */
    internal val `lambda$788080489`: @Composable () -> Unit = {
        CompactCard(
            model = PREVIEW_MODEL,
            onTap = {},
            {},
            appearance = FeedItemAppearance.OnDark,
        )
    }

    /** Stack verticale di varianti. */
    internal val `lambda$-2066241658`: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(Spacing.xl),
            horizontalAlignment = Alignment.Start,
        ) {
            // Con occhiello
            CompactCard(
                model = PREVIEW_MODEL.copy(
                    eyebrow = ArticleLabelModel(
                        text = "Meteo",
                        style = ArticleLabelStyle.CompactOcchiello,
                    ),
                ),
                onTap = {},
                {},
            )
            // Senza immagine
            CompactCard(model = PREVIEW_MODEL.copy(image = null), onTap = {}, {})
        }
    }
}
