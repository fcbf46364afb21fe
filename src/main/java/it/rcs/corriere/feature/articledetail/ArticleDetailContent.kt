package it.rcs.corriere.feature.articledetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import it.rcs.corriere.feature.articledetail.header.ArticleHeader

/**
 * Lays out the article screen with ArticleHeader as the top bar and passes everything else to
 * ArticleScaffoldBody. The header's back button always sends ArticleDetailEvent.BackClicked
 * through onEvent, even when a custom onBack is given. onBack only reaches the body.
 */
@Suppress("LongParameterList")
@Composable
internal fun ArticleDetailContent(
    state: ArticleDetailState,
    onEvent: (ArticleDetailEvent) -> Unit,
    onBack: () -> Unit = { onEvent(ArticleDetailEvent.BackClicked) },
    listState: LazyListState,
    enabled: Boolean,
    header: @Composable (Boolean) -> Unit,
    footer: @Composable (Boolean) -> Unit,
    compact: Boolean,
    overlay: @Composable () -> Unit,
    onItemClick: (String) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The root carries the caller's modifier and the test tag. The Scaffold padding handed to the
    // body covers the top bar but no window insets.
    Box(
        modifier
            .fillMaxSize()
            .testTag("article_detail_content_root")
    ) {

        // The scaffold applies no window insets to its content.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                ArticleHeader(
                    isLogoVisible = state.isLogoVisible,
                    onBackClick = remember(onEvent) { { onEvent(ArticleDetailEvent.BackClicked) } },
                )
            },
            contentWindowInsets = WindowInsets(0),
        ) { padding ->

            ArticleScaffoldBody(
                state = state,
                onEvent = onEvent,
                onBack = onBack,
                listState = listState,
                enabled = enabled,
                header = header,
                footer = footer,
                compact = compact,
                overlay = overlay,
                onItemClick = onItemClick,
                padding = padding,
            )
        }
    }
}
