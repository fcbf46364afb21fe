/*
 * Shows the articles saved in one collection using a view-model-driven Compose screen.
 * CollectionDetailScreen reads the view model's state and sends it events. It also turns each
 * one-shot effect into a navigation callback. CollectionDetailContent draws that state without
 * holding any of its own. The back arrow and the system back press both send BackClicked, so
 * leaving the screen waits for the view model to emit NavigateBack.
 */
package it.rcs.corriere.feature.savedcollections.detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.emptyStateTaglineLargeReading
import it.rcs.corriere.feature.savedcollections.R
import it.rcs.corriere.feature.savedcollections.SavedArticleList
import it.rcs.corriere.feature.savedcollections.SavedContentsEmptyBlock

import org.koin.compose.viewmodel.koinViewModel

/** Size for the decorative bookmark-add illustration in the empty-collection state. */
private val CollectionDetailEmptyStateIconSize = 64.dp

@Composable
fun CollectionDetailScreen(
    collectionId: String,
    collectionName: String,
    onNavigateBack: () -> Unit,
    onNavigateToArticle: (contentUrl: String, webViewFallbackUrl: String?) -> Unit,
    onOpenSaveSheet: (articleId: String) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CollectionDetailViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so state updates are not drawn while
    // the screen is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The back press does not pop the screen directly. The view model decides, and the screen only
    // leaves when it emits NavigateBack.
    BackHandler {
        viewModel.onEvent(CollectionDetailEvent.BackClicked)
    }

    // Keyed on both id and name, so Initialize is sent again if either changes. It is also sent
    // again if this composable leaves and re-enters composition.
    LaunchedEffect(collectionId, collectionName) {
        viewModel.onEvent(CollectionDetailEvent.Initialize(collectionId, collectionName))
    }

    // Keyed on the view model instance, so the effect stream is collected once per instance.
    // Collection restarts only when a different view model is passed in.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                CollectionDetailEffect.NavigateBack ->
                    onNavigateBack()

                is CollectionDetailEffect.NavigateToArticleDetail ->
                    onNavigateToArticle(effect.contentUrl, effect.webViewFallbackUrl)

                is CollectionDetailEffect.OpenSaveSheet ->
                    onOpenSaveSheet(effect.articleId)
            }
        }
    }

    // Every user action goes back through viewModel::onEvent, so the content never calls
    // navigation callbacks itself.
    CollectionDetailContent(
        state = state,
        onEvent = viewModel::onEvent,
        modifier = modifier,
    )
}

/**
 * Takes state and an event sink only. Because of the no-op default, it can be rendered without a
 * view model.
 */
@Composable
fun CollectionDetailContent(
    state: CollectionDetailState,
    onEvent: (CollectionDetailEvent) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            CorriereTopBar(
                title = state.collectionName,
                navigationIcon = {
                    CorriereCircularIconButton(
                        onClick = { onEvent(CollectionDetailEvent.BackClicked) },
                        painter = painterResource(R.drawable.ic_left_arrow),
                        contentDescription = stringResource(R.string.saved_collections_navigate_back),
                        modifier = Modifier.padding(Spacing.base),
                    )
                },
            )
        },
    ) { innerPadding ->
        val contentModifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)

        // The list is also shown while loading with no groups yet. For example, isLoading = true
        // with an empty articleGroups still renders SavedArticleList with its loading flag. The
        // empty state therefore appears only when loading is false and there are no groups.
        if (state.isLoading || state.articleGroups.isNotEmpty()) {
            SavedArticleList(
                groups = state.articleGroups,
                isLoading = state.isLoading,
                onArticleClick = { contentUrl, webViewFallbackUrl ->
                    onEvent(
                        CollectionDetailEvent.ArticleClicked(
                            contentUrl = contentUrl,
                            webViewFallbackUrl = webViewFallbackUrl,
                        ),
                    )
                },
                onArticleBookmarkClick = { articleId ->
                    onEvent(CollectionDetailEvent.ArticleBookmarkClicked(articleId = articleId))
                },
                modifier = contentModifier,
            )
        } else {
            // The same padded, full-size modifier is used here as for the list, so the empty state
            // sits below the top bar.
            CollectionDetailEmptyState(modifier = contentModifier)
        }
    }
}

// Same SavedContentsEmptyBlock as the Saved Contents list empty state.
@Composable
private fun CollectionDetailEmptyState(modifier: Modifier = Modifier) {
    // The icon comes from the design-system resources, not this feature's R, and is sized by the
    // file-level 64.dp constant.
    SavedContentsEmptyBlock(
        iconPainter = painterResource(it.rcs.corriere.core.designsystem.R.drawable.icon_bookmark_add),
        text = stringResource(R.string.collection_detail_empty_title),
        modifier = modifier,
        iconSize = CollectionDetailEmptyStateIconSize,
        textStyle = MaterialTheme.typography.emptyStateTaglineLargeReading,
    )
}
