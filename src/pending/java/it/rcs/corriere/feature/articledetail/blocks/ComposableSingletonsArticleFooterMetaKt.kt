package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.runtime.Composable
import java.time.LocalDateTime

/** Lambda composable function-value singletons for [ArticleFooterMeta]. */
public object `ComposableSingletons$ArticleFooterMetaKt` {

    /** `@Composable () -> Unit` — published only. @suppress */
    internal val `lambda$-1130951148`: @Composable (() -> Unit) = @Composable {
        // Only the first timestamp is passed, so the second parameter takes its default.
        ArticleFooterMeta(
            LocalDateTime.of(2023, 7, 26, 10, 58),
        )
    }

    /** `@Composable () -> Unit` — published + updated. @suppress */
    internal val `lambda$-184873055`: @Composable (() -> Unit) = @Composable {
        // The second time is 88 minutes after the first (09:30 to 10:58 on the same day), so both
        // values differ in the rendered output.
        ArticleFooterMeta(
            LocalDateTime.of(2023, 7, 26, 9, 30),
            LocalDateTime.of(2023, 7, 26, 10, 58),
        )
    }

    /** `@Composable () -> Unit` — no dates. @suppress */
    internal val `lambda$2073623993`: @Composable (() -> Unit) = @Composable {
        // Passing null here relies on the first parameter being nullable.
        ArticleFooterMeta(
            null,
        )
    }
}
