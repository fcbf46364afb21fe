/*
 * Groups ready-made composable lambdas that each render ArticleCarousel with a fixed
 * CarouselArticle block whose items come from sampleEntry. The block is rebuilt each time a lambda
 * runs; the variants differ in entry count, archive URL and analytics section.
 */
package it.rcs.corriere.feature.articledetail.carousel

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.domain.article.model.ArticleBlock

internal object ArticleCarouselSingletons {
    /**
     * Carosello di esempio con tre entry.
     */
    val seriesCarouselWithThreeEntries: @Composable () -> Unit = {
        ArticleCarousel(
            block = ArticleBlock.CarouselArticle(
                title = "Scopri tutte le serie",
                archiveUrl = "https://www.testata.example/serie/",
                items = listOf(
                    sampleEntry(
                        headline = "I Grandi Italiani",
                        imageUrl = "https://images.testata.example/serie-1.jpg",
                    ),
                    sampleEntry(
                        headline = "Come nasce un Nobel",
                        isLive = true,
                    ),
                    sampleEntry(
                        headline = "Odissea Terra",
                    ),
                ),
                analyticsSection = "carousel1",
            ),
        )
    }

    /**
     * Keeps the three-entry variant's title but sets archiveUrl to null, has a single entry with
     * an image, and uses its own analytics section.
     */
    val seriesCarouselWithOneEntry: @Composable () -> Unit = {
        ArticleCarousel(
            block = ArticleBlock.CarouselArticle(
                title = "Scopri tutte le serie",
                archiveUrl = null,
                items = listOf(
                    sampleEntry(
                        headline = "I Grandi Italiani",
                        imageUrl = "https://images.testata.example/serie-1.jpg",
                    ),
                ),
                analyticsSection = "carousel2",
            ),
        )
    }
}
