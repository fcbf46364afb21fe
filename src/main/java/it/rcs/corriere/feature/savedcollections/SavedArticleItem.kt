/*
 * Draws one saved article row in a lazy list: invoke reads the article at the given index, puts a
 * divider above it unless it is the first row, and binds the click and bookmark callbacks to that
 * article before passing them to SavedArticleRow.
 */
package it.rcs.corriere.feature.savedcollections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.domain.saved.model.SavedArticleUiModel

internal class SavedArticleItem(
    private val items: List<SavedArticleUiModel>,
    private val onArticleClick: (String, String?) -> Unit,
    private val onBookmarkClick: (String) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val article = items[index]
        // Index 0 gets no divider, so three rows show only two dividers, one between each pair of
        // neighbours.
        if (index > 0) {
            HorizontalDivider(
                thickness = Spacing.dot,
                color = MaterialTheme.extendedColors.colorFiletti,
            )
        }
        val articleClick = remember(onArticleClick, article) { SavedArticleClickAction(onArticleClick, article) }
        val bookmarkClick = remember(onBookmarkClick, article) { SavedArticleBookmarkAction(onBookmarkClick, article) }
        SavedArticleRow(
            article = article,
            onArticleClick = articleClick,
            onBookmarkClick = bookmarkClick,
        )
    }
}
