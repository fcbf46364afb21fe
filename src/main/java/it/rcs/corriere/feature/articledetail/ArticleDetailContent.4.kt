package it.rcs.corriere.feature.articledetail

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.feature.articledetail.topbar.ArticleActionBar
import it.rcs.corriere.feature.articledetail.util.supportsInAppTextSize
import it.rcs.corriere.feature.articledetail.util.visibleActionBarElements

@Composable
private fun ArticleFloatingActionBar(
    state: ArticleDetailState,
    onEvent: (ArticleDetailEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val supportsInAppTextSize = state.articleLeaf.supportsInAppTextSize(isTextSizeSettingsEnabled = state.isTextSizeSettingsEnabled)
    val actionBarElements = state.articleDetailStructure.actionBarElements
    // The filtered list is rebuilt only when the elements or text-size support change.
    val elements = remember(actionBarElements, supportsInAppTextSize) {
        actionBarElements.visibleActionBarElements(inAppTextSizeSupported = supportsInAppTextSize)
    }
    // A blank uuid falls back to contentUrl; with no leaf the id is null and the article shows as
    // not bookmarked.
    val articleID = state.articleLeaf?.uuid?.takeIf(String::isNotBlank) ?: state.articleLeaf?.contentUrl
    ArticleActionBar(
        variant = if (state.isNestedArticle) 2 else 1,
        onEvent = onEvent,
        modifier = modifier.padding(start = Spacing.md, end = Spacing.md, bottom = Spacing.md),
        isBookmarked = articleID != null && articleID in state.bookmarkedArticleIds,
        isSpeakVisible = !state.wallVisible,
        elements = elements,
    )
}

private fun MutableState<Int>.readOverlayHeight(): Int =
    value

private fun MutableState<Int>.setOverlayHeight(value: Int) {
    this.value = value
}

// Stores the measured overlay height and reports the space it takes, including the spacing below it.
private fun MutableState<Int>.onOverlayBottomHeightChanged(
    density: Density,
    size: IntSize,
    onOverlaySpaceChanged: (Dp) -> Unit,
) {
    setOverlayHeight(size.height)
    // A zero height reports 0.dp instead of Spacing.sm, so an unmeasured or collapsed overlay
    // reserves no space. For example, 120 px at density 2 reports 60.dp plus Spacing.sm.
    onOverlaySpaceChanged(if (size.height > 0) with(density) { size.height.toDp() } + Spacing.sm else 0.dp)
}
