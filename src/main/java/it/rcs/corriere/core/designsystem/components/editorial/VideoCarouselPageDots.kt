/*
 * Draws the page indicator for the video carousel. It works out the selected dot from the
 * carousel's scroll state and the dot count, then shows the dots centred under the row, in the
 * theme's slider dot colours and with a test tag.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import it.rcs.corriere.core.designsystem.atoms.CorrierePageDots
import it.rcs.corriere.core.designsystem.atoms.rememberCarouselSelectedDot
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

/** Top margin above the carousel page dots. */
private val PageDotsMarginTop = Spacing.md

@Composable
internal fun ColumnScope.VideoCarouselPageDots(
    scrollState: ScrollState,
    total: Int,
) {
    // The selected index comes from both the scroll state and total, so the highlighted dot
    // follows the scroll, and the same total sizes the dot row.
    val selected = rememberCarouselSelectedDot(scrollState, total).value
    // align is the ColumnScope version, so this can only be called inside a Column.
    CorrierePageDots(
        total = total,
        selected = selected,
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(top = PageDotsMarginTop)
            .testTag(VideoCarouselTestTags.PageDots),
        activeColor = MaterialTheme.extendedColors.sliderDotSelected,
        inactiveColor = MaterialTheme.extendedColors.sliderDotUnselected,
    )
}
