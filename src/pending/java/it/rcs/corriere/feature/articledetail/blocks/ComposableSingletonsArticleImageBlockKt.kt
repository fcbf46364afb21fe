package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.runtime.Composable

/** Lambda composable function-value singletons for [ArticleImageBlock]. */
public object `ComposableSingletons$ArticleImageBlockKt` {

    /** `@Composable () -> Unit` — initial preview body lambda. @suppress */
    internal val `lambda$-1741536904`: @Composable (() -> Unit) = @Composable {
        // Arguments are positional: URL, caption, then "p1".
        ArticleImageBlock(
            "https://images.news.example/preview.jpg",
            "Una didascalia esemplificativa abbastanza lunga da occupare due righe",
            "p1",
        )
    }
}
