/*
 * Turns a list of reading-progress entries into one card model holding one item per entry, in the
 * same order. An item is flagged as bookmarked when its article id appears in the given set.
 */
package it.rcs.corriere.feature.home.util

import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.ContinueReadingCardModel
import it.rcs.corriere.core.designsystem.components.editorial.model.ContinueReadingItemModel
import it.rcs.corriere.core.designsystem.components.editorial.model.ReadingProgressModel
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry

/**
 * Maps domain [ReadingProgressEntry] items into the UI-facing
 * [ContinueReadingCardModel] for the Continue Reading band.
 */
fun List<ReadingProgressEntry>.toContinueReadingCardModel(bookmarkedIds: Set<String>): ContinueReadingCardModel {
    val items = map { it.toContinueReadingItemModel(bookmarkedIds) }
    return ContinueReadingCardModel(items = items)
}

/**
 * A missing image URL becomes an empty string, and every image uses a 1:1 aspect ratio. The
 * minutes-remaining label is always left empty, and progressFraction is passed through unchanged
 * as the percentage.
 */
private fun ReadingProgressEntry.toContinueReadingItemModel(bookmarkedIds: Set<String>): ContinueReadingItemModel =
    ContinueReadingItemModel(
        id = articleId,
        title = title,
        image = ArticleImageModel(
            imageUrl ?: "",
            AspectRatio.Ratio1x1,
        ),
        progress = ReadingProgressModel(
            percentage = progressFraction,
            minutesRemainingLabel = "",
        ),
        isBookmarked = bookmarkedIds.contains(articleId),
    )
