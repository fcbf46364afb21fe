/*
 * Provides three composable lambdas. One has a BoxScope receiver and draws
 * SuggestedListCorriereIcon. The other two render ArticleSuggestedList from a hand-built
 * ArticleBlock.SuggestedAuthorList, each with a different id. These two differ in whether listUrl
 * is set and in which sampleEntry arguments give their items an icon or a publish time.
 */
package it.rcs.corriere.feature.articledetail.opinioni

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.SuggestedListEntry
import java.time.LocalDateTime

/** Preview content for [ArticleSuggestedList] and its default list icon. */
internal object ComposableSingletonsArticleSuggestedList {
    /**
     * It is declared with a BoxScope receiver, so unlike the other two it can only be invoked
     * where a BoxScope is available.
     */
    @JvmField
    val `lambda_-1927813301`: @Composable BoxScope.() -> Unit = @Composable {
        SuggestedListCorriereIcon()
    }

    /**
     * The first item passes an iconUrl and a fixed LocalDateTime. The second instead sets
     * fallbackCorriereIcon to true, so the block shows both icon paths.
     */
    @JvmField
    val `lambda_-985306461`: @Composable () -> Unit = @Composable {
        ArticleSuggestedList(
            block = ArticleBlock.SuggestedAuthorList(
                listTitle = "Ultimi pubblicati",
                listUrl = "https://www.news.example/opinioni/ultimi/",
                items = listOf<SuggestedListEntry>(
                    sampleEntry(
                        headline = "Quei silenzi sui temi scomodi di Basaglia",
                        iconUrl = "https://images.news.example/autore.jpg",
                        publishedAt = LocalDateTime.of(2026, 2, 18, 10, 0),
                    ),
                    sampleEntry(
                        headline = "Un editoriale con icona di default",
                        fallbackCorriereIcon = true,
                    ),
                ),
                id = "list1",
            ),
        )
    }

    /**
     * Here listUrl is null. The first item passes its second sampleEntry argument as null by
     * position, while the second item sets only headline.
     */
    @JvmField
    val `lambda_1856445968`: @Composable () -> Unit = @Composable {
        ArticleSuggestedList(
            block = ArticleBlock.SuggestedAuthorList(
                listTitle = "Editoriali e commenti di oggi",
                listUrl = null,
                items = listOf<SuggestedListEntry>(
                    sampleEntry("Editoriale del giorno", null),
                    sampleEntry(headline = "Un altro editoriale"),
                ),
                id = "list2",
            ),
        )
    }
}
