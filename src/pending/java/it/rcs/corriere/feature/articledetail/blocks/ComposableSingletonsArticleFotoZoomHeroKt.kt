package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.image.DefaultMediaPlaceholder
import it.rcs.corriere.core.domain.article.model.FotoZoom

/** Lambda composable function-value singletons for [ArticleFotoZoomHero]. */
public object `ComposableSingletons$ArticleFotoZoomHeroKt` {

    /** `@Composable () -> Unit` — url + caption. @suppress */
    internal val `lambda$152264580`: @Composable (() -> Unit) = @Composable {
        // The third FotoZoom argument is null in every variant here.
        ArticleFotoZoomHero(
            FotoZoom(
                "https://images.news.example/preview.jpg",
                "Una didascalia esemplificativa che racconta la foto.",
                null,
            ),
        )
    }

    /** `@Composable () -> Unit` — url only, no caption. @suppress */
    internal val `lambda$1750367862`: @Composable (() -> Unit) = @Composable {
        // Both the caption and the third argument are null; only the URL is set.
        ArticleFotoZoomHero(
            FotoZoom("https://images.news.example/preview.jpg", null, null),
        )
    }

    /** `@Composable () -> Unit` — empty URL, caption present. @suppress */
    internal val `lambda$-1640238285`: @Composable (() -> Unit) = @Composable {
        // An empty string, not null, so the URL field is set but blank while the caption is still
        // supplied.
        ArticleFotoZoomHero(
            FotoZoom(
                "",
                "Caption shown anche con immagine non disponibile",
                null,
            ),
        )
    }

    /** `@Composable () -> Unit` — long caption wrap. @suppress */
    internal val `lambda$-550463560`: @Composable (() -> Unit) = @Composable {
        // The three literals are joined into one caption string before FotoZoom receives it.
        ArticleFotoZoomHero(
            FotoZoom(
                "https://images.news.example/preview.jpg",
                "Una didascalia molto lunga che si estende su più righe " +
                    "per verificare il wrapping del testo e il rispetto del token " +
                    "di colore onBackground in modalità scura.",
                null,
            ),
        )
    }

    /** `@Composable () -> Unit` — full-width media placeholder at the hero aspect ratio. @suppress */
    internal val `lambda$464720850`: @Composable (() -> Unit) = @Composable {
        // aspectRatio is width over height, so a 360dp-wide slot gets about 307dp of height.
        DefaultMediaPlaceholder(Modifier.fillMaxWidth().aspectRatio(1.1739962f))
    }
}
