/*
 * Renders a screen where the user manages tab categories in two sections, chosen and suggested,
 * moves them by tapping add or remove or by dragging a handle, and then confirms. The screen holds
 * no state of its own: it draws from a CustomizeTabsState and reports every user action through
 * onEvent as a CustomizeTabsEvent. One ReorderState, built from the lazy list state, both category
 * lists and onEvent, is shared by the container Box, by each row's drag handle and by each row's
 * modifier, so dragging works over a single LazyColumn that holds both sections. The bottom bar
 * follows state.savingState: it shows an error banner with retry and dismiss, a spinner while
 * saving, and a confirm button that is enabled by canConfirm.
 */
package it.rcs.corriere.feature.home.customizetabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex

import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading
import it.rcs.corriere.feature.home.R
import it.rcs.corriere.feature.home.customizetabs.components.CategoryItemDefaults
import it.rcs.corriere.feature.home.customizetabs.components.ChosenCategoryItem
import it.rcs.corriere.feature.home.customizetabs.components.CustomizeConfirmButton
import it.rcs.corriere.feature.home.customizetabs.components.CustomizeSectionHeader
import it.rcs.corriere.feature.home.customizetabs.components.SuggestedCategoryItem
import it.rcs.corriere.feature.home.customizetabs.dragdrop.ReorderState
import it.rcs.corriere.feature.home.customizetabs.dragdrop.reorderContainer
import it.rcs.corriere.feature.home.customizetabs.dragdrop.reorderHandle
import it.rcs.corriere.feature.home.customizetabs.dragdrop.rememberReorderState
import it.rcs.corriere.feature.home.customizetabs.model.TabCategory

@Composable
fun CustomizeTabsContent(
    state: CustomizeTabsState,
    onEvent: (CustomizeTabsEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The list state is created here and passed only into rememberReorderState. The LazyColumn
    // later reads it back as reorderState.lazyListState, so scrolling, layout info and drag
    // handling all observe the same list.
    val lazyListState = rememberLazyListState()
    val reorderState = rememberReorderState(lazyListState, state.chosen, state.suggested, onEvent)

    // The Scaffold's innerPadding covers the top and bottom bars. It is passed to the list as
    // contentPadding and is not applied to the Box, so rows can scroll beneath the bars while the
    // first and last rows can still clear them.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        containerColor = MaterialTheme.colorScheme.surface,
        topBar = { CustomizeTabsTopBar(onClose = { onEvent(CustomizeTabsEvent.Close) }) },
        bottomBar = {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.surface,
            ) {
                CustomizeTabsBottomBar(
                    state = state,
                    onEvent = onEvent,
                )
            }
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pageColumnPadding()
                .reorderContainer(reorderState),
            contentAlignment = Alignment.TopStart,
        ) {
            // The Box carries reorderContainer with the same reorderState that each row's handle
            // uses, so a drag begun on one row's handle is handled at the level of the whole list
            // area.
            CustomizeTabsLists(
                state = state,
                onEvent = onEvent,
                reorderState = reorderState,
                contentPadding = innerPadding,
            )
        }
    }
}

@Composable
private fun CustomizeTabsTopBar(onClose: () -> Unit) {
    CorriereTopBar(
        title = stringResource(R.string.customize_tabs_title),
        navigationIcon = {
            CorriereCircularIconButton(
                onClick = onClose,
                painter = painterResource(it.rcs.corriere.core.designsystem.R.drawable.ic_customize_close),
                contentDescription = stringResource(R.string.cd_customize_tabs_close),
                modifier = Modifier.padding(start = Spacing.base, top = Spacing.base, bottom = Spacing.base),
            )
        },
    )
}

@Composable
private fun CustomizeTabsLists(
    state: CustomizeTabsState,
    onEvent: (CustomizeTabsEvent) -> Unit,
    reorderState: ReorderState,
    contentPadding: PaddingValues,
) {
    // Only the top and bottom of the Scaffold padding are used, each with Spacing.md added. With a
    // top bar of height H, the first header starts at H plus Spacing.md. The horizontal padding is
    // always Spacing.md on each side.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = reorderState.lazyListState,
        contentPadding = PaddingValues(
            start = Spacing.md,
            end = Spacing.md,
            top = contentPadding.calculateTopPadding() + Spacing.md,
            bottom = contentPadding.calculateBottomPadding() + Spacing.md,
        ),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        // Items are emitted in this order: chosen header, chosen rows, optional hint row, divider,
        // suggested header, suggested rows. LazyColumn requires every key to be unique. Category
        // ids are used directly as keys in both sections, so one id appearing in both lists, or
        // twice in one list, would throw at layout.
        chosenSection(
            state = state,
            onEvent = onEvent,
            reorderState = reorderState,
        )
        // This empty item has no size, but spacedBy still adds a Spacing.sm gap on each side of
        // it, which separates the two sections by an extra gap.
        item(key = "customize_tabs_divider") {}
        suggestedSection(
            state = state,
            onEvent = onEvent,
            reorderState = reorderState,
        )
    }
}

private fun LazyListScope.chosenSection(
    state: CustomizeTabsState,
    onEvent: (CustomizeTabsEvent) -> Unit,
    reorderState: ReorderState,
) {
    item(key = "customize_tabs_header_chosen") { HeaderChosen() }
    items(state.chosen, key = { it.id }) { category ->
        ChosenRow(
            category = category,
            reorderState = reorderState,
            onEvent = onEvent,
        )
    }
    // The hint row is also empty. When showHint is true, it only adds one more spaced slot after
    // the last chosen row.
    if (state.showHint) item(key = "customize_tabs_hint_row") {}
}

private fun LazyListScope.suggestedSection(
    state: CustomizeTabsState,
    onEvent: (CustomizeTabsEvent) -> Unit,
    reorderState: ReorderState,
) {
    item(key = "customize_tabs_header_suggested") { HeaderSuggested() }
    items(state.suggested, key = { it.id }) { category ->
        SuggestedRow(
            category = category,
            reorderState = reorderState,
            onEvent = onEvent,
        )
    }
}

@Composable
private fun HeaderChosen(modifier: Modifier = Modifier) {
    CustomizeSectionHeader(
        title = stringResource(R.string.customize_tabs_chosen_header_title),
        subtitle = stringResource(R.string.customize_tabs_chosen_header_subtitle),
        modifier = modifier.padding(bottom = Spacing.xs),
    )
}

@Composable
private fun HeaderSuggested(modifier: Modifier = Modifier) {
    CustomizeSectionHeader(
        title = stringResource(R.string.customize_tabs_suggested_header_title),
        subtitle = stringResource(R.string.customize_tabs_suggested_header_subtitle),
        modifier = modifier.padding(bottom = Spacing.xs),
    )
}

@Composable
private fun LazyItemScope.ChosenRow(
    category: TabCategory,
    reorderState: ReorderState,
    onEvent: (CustomizeTabsEvent) -> Unit,
) {
    // Only the row whose id equals the current draggedKey counts as dragging. When no drag is
    // active, draggedKey does not match any row, so every row uses the normal modifier path.
    val isDragging = reorderState.draggedKey == category.id
    // The remove callback sends only the category id. Moving the item between lists is left to
    // whoever handles the event, and this composable redraws from the next state.
    ChosenCategoryItem(
        category = category,
        onRemoveClick = { onEvent(CustomizeTabsEvent.TapRemoveFromChosen(category.id)) },
        dragHandleModifier = Modifier.reorderHandle(category.id, reorderState),
        modifier = draggableRowModifier(
            key = category.id,
            isDragging = isDragging,
            reorderState = reorderState,
        ),
    )
}

@Composable
private fun LazyItemScope.SuggestedRow(
    category: TabCategory,
    reorderState: ReorderState,
    onEvent: (CustomizeTabsEvent) -> Unit,
) {
    val isDragging = reorderState.draggedKey == category.id
    // The add button is always enabled here; any limit on the chosen list has to be enforced by
    // the event handler.
    SuggestedCategoryItem(
        category = category,
        onAddClick = { onEvent(CustomizeTabsEvent.TapAddToChosen(category.id)) },
        addEnabled = true,
        dragHandleModifier = Modifier.reorderHandle(category.id, reorderState),
        modifier = draggableRowModifier(
            key = category.id,
            isDragging = isDragging,
            reorderState = reorderState,
        ),
    )
}

/**
 * A row that is not being dragged gets animateItem, so it slides into place when its neighbours
 * move. The dragged row gets zIndex 1, so it draws above its neighbours, and it is positioned
 * through graphicsLayer instead.
 */
private fun LazyItemScope.draggableRowModifier(
    key: String,
    isDragging: Boolean,
    reorderState: ReorderState,
): Modifier = Modifier
    .then(
        if (isDragging) {
            Modifier // animateItem не нужен для dragged target
        } else {
            Modifier.animateItem()
        },
    )
    .zIndex(if (isDragging) 1f else 0f)
    .graphicsLayer {
        // The layer block reads state during drawing. When the drag offset changes, the layer is
        // redrawn without recomposing the row.
        if (isDragging) {
            // The row's current layout offset is found by matching its key among the visible
            // items. If the row has scrolled out of the visible range, the offset falls back to 0.
            val offset = reorderState.lazyListState.layoutInfo.visibleItemsInfo
                .firstOrNull { it.key == key }?.offset
                ?: 0
            // reorderState turns this row's key and its laid-out offset into the vertical shift
            // that is applied while it is dragged.
            translationY = reorderState.translationYFor(key, offset)
            // graphicsLayer runs in a Density scope, so the dp elevation constant is converted to
            // pixels here.
            shadowElevation = CategoryItemDefaults.DraggedRowElevation.toPx()
        }
    }

@Composable
private fun CustomizeTabsBottomBar(
    state: CustomizeTabsState,
    onEvent: (CustomizeTabsEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .pageColumnPadding()
            .padding(horizontal = Spacing.md, vertical = Spacing.base),
        verticalArrangement = Arrangement.spacedBy(Spacing.base),
    ) {
        // The safe cast yields null for every state other than Error, so the banner appears only
        // when a save has failed, and it carries that failure's reason.
        val error = state.savingState as? SavingState.Error
        if (error != null) {
            CustomizeTabsSaveErrorBanner(
                reason = error.reason,
                onRetry = { onEvent(CustomizeTabsEvent.RetrySave) },
                onDismiss = { onEvent(CustomizeTabsEvent.DismissError) },
            )
        }
        // The spinner is sized by the spacing tokens Spacing.xl and Spacing.xxs instead of
        // dedicated size values, and it is centred in a full-width row.
        if (state.savingState is SavingState.Saving) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Spacing.xs),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(Spacing.xl),
                    strokeWidth = Spacing.xxs,
                )
            }
        }
        // The confirm button's enabled flag comes only from canConfirm. Whether it is disabled
        // during Saving depends on how the state computes that flag.
        CustomizeConfirmButton(
            enabled = state.canConfirm,
            onClick = { onEvent(CustomizeTabsEvent.Confirm) },
            modifier = Modifier.padding(bottom = Spacing.base),
        )
    }
}

@Composable
private fun CustomizeTabsSaveErrorBanner(
    reason: SaveErrorReason,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
) {
    // This when is used as an expression over SaveErrorReason, so it must cover every value.
    // Adding a reason without a branch stops compilation here. AUTH_CHANGED and ANONYMOUS share
    // the same message.
    val messageRes = when (reason) {
        SaveErrorReason.NETWORK -> R.string.customize_tabs_save_error_network
        SaveErrorReason.SEMANTIC -> R.string.customize_tabs_save_error_semantic
        SaveErrorReason.AUTH_CHANGED,
        SaveErrorReason.ANONYMOUS,
        -> R.string.customize_tabs_save_error_auth_changed
        SaveErrorReason.UNKNOWN -> R.string.customize_tabs_save_error_unknown
    }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Spacing.sm),
        color = MaterialTheme.colorScheme.errorContainer,
    ) {
        Column(
            modifier = Modifier.padding(Spacing.md),
            verticalArrangement = Arrangement.spacedBy(Spacing.sm),
        ) {
            // The message and both buttons use onErrorContainer, so they stay readable on the
            // errorContainer background.
            Text(
                text = stringResource(messageRes),
                style = MaterialTheme.typography.bodyMediumReading,
                color = MaterialTheme.colorScheme.onErrorContainer,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
                verticalAlignment = Alignment.Top,
            ) {
                // Retry and dismiss only send events. The banner stays visible until savingState
                // stops being Error.
                TextButton(onClick = onRetry) {
                    Text(
                        text = stringResource(R.string.customize_tabs_save_retry),
                        color = MaterialTheme.colorScheme.onErrorContainer,
                    )
                }
                TextButton(onClick = onDismiss) {
                    Text(
                        text = stringResource(R.string.customize_tabs_save_dismiss),
                        color = MaterialTheme.colorScheme.onErrorContainer,
                    )
                }
            }
        }
    }
}
