/*
 * Renders the Continue Reading tab in Compose: a header, then either a lazy list of
 * reading-progress entries or an empty state, with an undo snackbar over them while deletions are
 * pending. The composables keep no state of their own. Entries, the load flag, the bookmarked ids
 * and the deletion UI state all come in as parameters, and every user action leaves through the
 * single onEvent callback as a SavedCollectionsEvent. The deletion state drives the header, the
 * rows and the snackbar together. While selection is active, the header becomes a selection action
 * bar, rows show their selected state and drop the bookmark action, and the snackbar shows the
 * pending count.
 */
package it.rcs.corriere.feature.savedcollections.continuereading

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role

import it.rcs.corriere.core.designsystem.R as CorriereR
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.ContinueReadingItemModel
import it.rcs.corriere.core.designsystem.components.editorial.model.ReadingProgressModel
import it.rcs.corriere.core.designsystem.components.feedback.CorriereCtaSnackbar
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.layout.column.withPageColumn
import it.rcs.corriere.core.designsystem.molecules.CorriereSelectionActionBar
import it.rcs.corriere.core.designsystem.molecules.CorriereSelectionActionBarDefaults
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import it.rcs.corriere.feature.savedcollections.R
import it.rcs.corriere.feature.savedcollections.SavedCollectionsEvent
import it.rcs.corriere.feature.savedcollections.SavedContentsEmptyBlock

/** Bottom inset for the pending-deletion undo toast. */
private val ToastBottomPadding = Spacing.xl

/**
 * The Continue Reading tab body: a header (delete-from-history link or selection action bar),
 * the list of partially read articles, and an undo toast while deletions are pending.
 *
 * The empty state is shown only once [hasLoaded] is true and [entries] is empty; before that the
 * list is rendered.
 */
@Composable
fun ContinueReadingTabContent(
    entries: List<ReadingProgressEntry>,
    hasLoaded: Boolean,
    bookmarkedIds: Set<String>,
    deletionState: ContinueReadingDeletionUiState,
    onEvent: (SavedCollectionsEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Box lets the snackbar overlay the bottom of the column instead of taking space in it, so
    // the list keeps its full height.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header sits above both the list and the empty state. It renders nothing when
            // selection is off and entries is empty.
            ContinueReadingHeader(
                entries = entries,
                deletionState = deletionState,
                onEvent = onEvent,
            )

            // Before the first load the list can't claim "empty", so the list is shown instead
            // of the empty state.
            if (!hasLoaded || entries.isNotEmpty()) {
                // With hasLoaded false and no entries, this still renders an empty list rather
                // than the empty state. With hasLoaded true and three entries, it renders three
                // rows.
                ContinueReadingList(
                    entries = entries,
                    bookmarkedIds = bookmarkedIds,
                    deletionState = deletionState,
                    onEvent = onEvent,
                )
            } else {
                ContinueReadingEmptyState(modifier = Modifier.fillMaxSize())
            }
        }

        // The count is passed twice: once to choose the plural form and once as the format
        // argument. For example, 3 selects the plural form for three and also fills in the number
        // 3.
        if (deletionState.pendingDeletionCount > 0) {
            // Tapping the call to action asks for the pending deletions to be undone, while a
            // dismissal reports only that the toast went away. The handling of both is left to
            // whoever receives onEvent.
            CorriereCtaSnackbar(
                message = pluralStringResource(
                    id = R.plurals.saved_collections_deleted_toast,
                    count = deletionState.pendingDeletionCount,
                    deletionState.pendingDeletionCount,
                ),
                ctaLabel = stringResource(R.string.saved_collections_undo),
                onCtaClick = { onEvent(SavedCollectionsEvent.UndoPendingDeletion) },
                onDismiss = { onEvent(SavedCollectionsEvent.DeletionToastDismissed) },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = ToastBottomPadding),
            )
        }
    }
}

/**
 * Top-of-tab header. Renders the selection action bar while selection is active,
 * otherwise the delete-from-history link when there are entries.
 */
@Composable
private fun ContinueReadingHeader(
    entries: List<ReadingProgressEntry>,
    deletionState: ContinueReadingDeletionUiState,
    onEvent: (SavedCollectionsEvent) -> Unit,
) {
    // Selection is checked first, so the action bar stays visible even if entries becomes empty
    // while selecting. The delete link is the fallback only when selection is off.
    when {
        // allSelected compares the selected ids against the article ids of every current entry.
        // The count shown and the delete label both come from selectedIds.size.
        deletionState.isSelectionActive -> CorriereSelectionActionBar(
            allSelected = areAllSelected(deletionState.selectedIds, entries.map { it.articleId }),
            selectedCount = deletionState.selectedIds.size,
            selectAllLabel = stringResource(R.string.saved_collections_select_all),
            deleteLabel = deleteActionLabel(deletionState.selectedIds.size),
            cancelLabel = stringResource(R.string.saved_collections_cancel_selection),
            onSelectAllToggle = { onEvent(SavedCollectionsEvent.SelectAllForDeletionToggled) },
            onDeleteClick = { onEvent(SavedCollectionsEvent.DeleteSelectedClicked) },
            onCancelClick = { onEvent(SavedCollectionsEvent.ExitDeleteSelection) },
            modifier = Modifier.pageColumnPadding(),
        )
        // The link appears only when there is something to delete.
        entries.isNotEmpty() -> DeleteFromHistoryLink(
            onClick = { onEvent(SavedCollectionsEvent.DeleteFromHistoryClicked) },
        )
        else -> Unit
    }
}

/**
 * This is composable only because stringResource reads resources from the composition. A count of
 * 0 gives the plain delete label, while a count of 2 formats the counted label with 2.
 */
@Composable
private fun deleteActionLabel(selectedCount: Int): String {
    return if (selectedCount == 0) {
        stringResource(R.string.saved_collections_delete)
    } else {
        stringResource(R.string.saved_collections_delete_with_count, selectedCount)
    }
}

/**
 * Small, end-aligned link-style button that starts deleting from the history.
 */
@Composable
private fun DeleteFromHistoryLink(onClick: () -> Unit) {
    // fillMaxWidth with Arrangement.End pushes the link to the trailing edge. The inner horizontal
    // padding is added on top of the page-column padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .pageColumnPadding()
            .padding(horizontal = Spacing.md),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // Role.Button exposes the text to accessibility services as a button. The minimum height
        // and text style come from the selection action bar's defaults, and wrapContentHeight
        // positions the text within that minimum height.
        Text(
            text = stringResource(R.string.saved_collections_delete_from_history),
            modifier = Modifier
                .clickable(role = Role.Button, onClick = onClick)
                .defaultMinSize(minHeight = CorriereSelectionActionBarDefaults.MinTouchTarget)
                .wrapContentHeight(),
            color = MaterialTheme.extendedColors.colorAccent,
            style = CorriereSelectionActionBarDefaults.labelStyle(),
        )
    }
}

@Composable
private fun ContinueReadingList(
    entries: List<ReadingProgressEntry>,
    bookmarkedIds: Set<String>,
    deletionState: ContinueReadingDeletionUiState,
    onEvent: (SavedCollectionsEvent) -> Unit,
) {
    // withPageColumn is applied to the content padding rather than to the modifier. This lets the
    // list itself stay full width while its rows follow the page column.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            top = Spacing.md,
            bottom = Spacing.xl,
        ).withPageColumn(),
    ) {
        // Rows are keyed by articleId, so a row keeps its identity when others are removed.
        // Article ids must therefore be unique within entries, because LazyColumn rejects
        // duplicate keys. All rows share one content type, so composed rows can be reused for any
        // entry.
        itemsIndexed(
            items = entries,
            key = { _, entry -> entry.articleId },
            contentType = { _, _ -> "continue_reading_row" },
        ) { index, _ ->
            val entry = entries[index]
            // Hairline between rows, skipped on the first row.
            if (index > 0) {
                // The divider is drawn inside the row item itself, so with n rows there are n − 1
                // dividers.
                HorizontalDivider(
                    thickness = Spacing.dot,
                    color = MaterialTheme.extendedColors.colorFiletti,
                )
            }
            // The bookmark action is hidden while selecting, and isSelected is a membership test
            // on selectedIds. A tap sends the entry's content URL and fallback URL, a long press
            // sends its article id, and the selection toggle and bookmark click send the same id
            // as well.
            SelectableContinueReadingRow(
                model = entry.toItemModel(
                    isBookmarked = bookmarkedIds.contains(entry.articleId),
                    showBookmarkAction = !deletionState.isSelectionActive,
                ),
                isSelectionActive = deletionState.isSelectionActive,
                isSelected = deletionState.selectedIds.contains(entry.articleId),
                onSelectionToggle = {
                    onEvent(SavedCollectionsEvent.DeletionSelectionToggled(entry.articleId))
                },
                onItemClick = {
                    onEvent(
                        SavedCollectionsEvent.ArticleClicked(
                            contentUrl = entry.contentUrl,
                            webViewFallbackUrl = entry.webViewFallbackUrl,
                        ),
                    )
                },
                onLongPress = {
                    onEvent(SavedCollectionsEvent.ContinueReadingLongPressed(entry.articleId))
                },
                onBookmarkClick = {
                    onEvent(SavedCollectionsEvent.ArticleBookmarkClicked(entry.articleId))
                },
            )
        }
    }
}

/**
 * Maps a domain entry to the row model. [isBookmarked] sets the bookmark state;
 * [showBookmarkAction] controls whether the bookmark action is shown.
 */
internal fun ReadingProgressEntry.toItemModel(
    isBookmarked: Boolean,
    showBookmarkAction: Boolean,
): ContinueReadingItemModel = ContinueReadingItemModel(
    id = articleId,
    title = title,
    image = ArticleImageModel(
        url = imageUrl ?: "",
        aspectRatio = AspectRatio.Ratio1x1,
    ),
    progress = ReadingProgressModel(progressFraction, ""),
    showAudioAction = false,
    showBookmarkAction = showBookmarkAction,
    isBookmarked = isBookmarked,
)

/**
 * Shown once loading finished with no entries; uses [SavedContentsEmptyBlock].
 */
@Composable
private fun ContinueReadingEmptyState(modifier: Modifier = Modifier) {
    // The caller already passes fillMaxSize, and it is applied again here. The icon comes from the
    // design-system resources, while the text comes from this feature's resources.
    SavedContentsEmptyBlock(
        iconPainter = painterResource(id = CorriereR.drawable.ic_clock_loader),
        text = stringResource(R.string.saved_collections_empty_continue_reading_title),
        modifier = modifier.fillMaxSize(),
    )
}
