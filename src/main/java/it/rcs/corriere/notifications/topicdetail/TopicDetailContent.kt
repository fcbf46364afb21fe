/*
 * Renders a topic detail screen entirely from one TopicDetailState and sends every user action
 * upward through a single onEvent callback as a TopicDetailEvent. TopicDetailContent builds a
 * Scaffold with a back-button top bar, and below it a column holding a search field above a body.
 * The body shows exactly one of four views (spinner, error banner, empty message or toggle list),
 * picked by a fixed priority. A re-engagement dialog is drawn next to the Scaffold while the state
 * asks for it. The preview functions feed hand-built states through the same entry point in light
 * and dark themes.
 */
package it.rcs.corriere.notifications.topicdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.layout.column.withPageColumn
import it.rcs.corriere.core.designsystem.molecules.AuthorToggleRow
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.bodyLargeReading
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.notifications.reengagement.ReEngagementDialog

/**
 * onEvent defaults to a no-op so previews can pass only a state; any event raised in that case is
 * simply dropped.
 */
@Composable
fun TopicDetailContent(
    state: TopicDetailState,
    onEvent: (TopicDetailEvent) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The Scaffold's innerPadding is applied to the column so that the search field and the body
    // start below the top bar rather than under it.
    Scaffold(
        modifier = modifier,
        topBar = { TopicDetailTopBar(title = state.topicName, onBackClick = { onEvent(TopicDetailEvent.BackClicked) }) },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The field is controlled: it displays state.searchQuery, and each keystroke only
            // emits SearchQueryChanged. Typed text therefore appears only once the state owner
            // writes the new query back. No filtering happens here, since the body reads the
            // already filtered state.filteredItems.
            SearchBar(
                query = state.searchQuery,
                onQueryChanged = { onEvent(TopicDetailEvent.SearchQueryChanged(it)) },
            )

            TopicDetailBody(
                state = state,
                onEvent = onEvent,
            )
        }
    }

    // The dialog stays visible for as long as the flag is true. Confirm and dismiss only emit
    // events, so the state owner must clear showPermissionDeniedPopup for the dialog to go away.
    if (state.showPermissionDeniedPopup) {
        ReEngagementDialog(
            onConfirm = { onEvent(TopicDetailEvent.PermissionDeniedPopupConfirm) },
            onDismiss = { onEvent(TopicDetailEvent.PermissionDeniedPopupDismiss) },
        )
    }
}

@Composable
private fun TopicDetailTopBar(title: String, onBackClick: () -> Unit) {
    // The back arrow is the navigation icon, inset from the start edge by Spacing.base. Its click
    // reaches onEvent as BackClicked through the lambda passed in by TopicDetailContent.
    CorriereTopBar(
        title = title,
        navigationIcon = {
            CorriereCircularIconButton(
                onClick = onBackClick,
                painter = painterResource(R.drawable.ic_left_arrow),
                contentDescription = stringResource(R.string.topic_detail_back_content_description),
                modifier = Modifier.padding(start = Spacing.base),
            )
        },
    )
}

@Composable
private fun SearchBar(query: String, onQueryChanged: (String) -> Unit) {
    // RoundedCornerShape(50) means a 50 percent corner radius, which gives pill-shaped ends. Only
    // the focused border and cursor colours are overridden, so every other colour keeps the
    // Material default. The search icon has a null contentDescription, which leaves it out of
    // accessibility announcements.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChanged,
        modifier = Modifier
            .fillMaxWidth()
            .pageColumnPadding()
            .padding(horizontal = Spacing.lg, vertical = Spacing.base),
        placeholder = { Text(stringResource(R.string.topic_detail_search_placeholder)) },
        leadingIcon = { Icon(imageVector = Icons.Outlined.Search, contentDescription = null) },
        singleLine = true,
        shape = RoundedCornerShape(50),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = MaterialTheme.extendedColors.colorAccent,
            cursorColor = MaterialTheme.extendedColors.colorAccent,
        ),
    )
}

@Composable
private fun TopicDetailBody(
    state: TopicDetailState,
    onEvent: (TopicDetailEvent) -> Unit,
) {
    // The order of the branches sets the priority. If isLoading and hasLoadError are both true,
    // only the spinner shows. Emptiness is judged on filteredItems, so a query that matches
    // nothing shows the empty message even when items is not empty.
    when {
        state.isLoading -> LoadingIndicator()
        state.hasLoadError -> LoadErrorBanner(message = stringResource(R.string.topic_detail_loading_error))
        state.filteredItems.isEmpty() -> EmptyState(message = stringResource(R.string.topic_detail_empty_state))
        else -> TopicItemList(items = state.filteredItems, onEvent = onEvent)
    }
}

@Composable
private fun LoadingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

@Composable
private fun LoadErrorBanner(message: String) {
    // Modifier order matters here. The first padding is applied before background, so the tinted
    // area is inset within the page column. The second padding insets the text inside that tint.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .pageColumnPadding()
            .padding(horizontal = Spacing.lg, vertical = Spacing.base)
            .background(MaterialTheme.colorScheme.errorContainer)
            .padding(horizontal = Spacing.base, vertical = Spacing.sm),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = message,
            style = MaterialTheme.typography.bodyMediumReading,
            color = MaterialTheme.colorScheme.onErrorContainer,
        )
    }
}

@Composable
private fun EmptyState(message: String) {
    // fillMaxSize makes the Box take the space left under the search field, so the message is
    // centred in that area rather than across the whole screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pageColumnPadding(),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = message,
            style = MaterialTheme.typography.bodyLargeReading,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun TopicItemList(items: List<TopicItemUiModel>, onEvent: (TopicDetailEvent) -> Unit) {
    // The horizontal padding sits on the modifier, so it stays fixed. The page-column padding goes
    // into contentPadding, so it scrolls together with the rows.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Spacing.lg),
        contentPadding = PaddingValues().withPageColumn(),
    ) {
        // Keying by externalId keeps each row's identity stable while the filter adds or removes
        // rows. LazyColumn throws if two items share a key, so externalIds must be unique. A
        // toggle emits the item's id with the requested value, and the switch only moves once
        // state updates isEnabled.
        items(items, key = { it.externalId }) { item ->
            AuthorToggleRow(
                authorName = item.name,
                role = item.role,
                avatarUrl = item.avatarUrl,
                checked = item.isEnabled,
                onCheckedChange = { checked -> onEvent(TopicDetailEvent.ToggleItem(item.externalId, checked)) },
            )
        }
    }
}

/**
 * This is internal so other code in the module can reuse it. items and filteredItems come from two
 * separate previewItems() calls, which give equal lists, so the list branch is shown.
 */
internal fun previewState() = TopicDetailState(
    topicId = "signatures",
    isLoading = false,
    topicName = "Firme",
    items = previewItems(),
    filteredItems = previewItems(),
)

/**
 * The two rows cover a role that is present and one that is null, and an enabled and a disabled
 * toggle. Both rows have a null avatarUrl.
 */
private fun previewItems(): List<TopicItemUiModel> = listOf(
    TopicItemUiModel(
        externalId = "giulia-bianchi",
        name = "Giulia Bianchi",
        role = "Redazione Cultura",
        avatarUrl = null,
        isEnabled = true,
    ),
    TopicItemUiModel(
        externalId = "marco-verdi",
        name = "Marco Verdi",
        role = null,
        avatarUrl = null,
        isEnabled = false,
    ),
)

@Preview(name = "21 - AN_TopicDetailPage - list (light)", showBackground = true)
@Composable
private fun TopicDetailListLightPreview() {
    // The light and dark previews render the same state; only the theme flag differs.
    CorriereTheme(darkTheme = false) { TopicDetailContent(state = previewState()) }
}

@Preview(name = "21 - AN_TopicDetailPage - list (dark)", showBackground = true)
@Composable
private fun TopicDetailListDarkPreview() {
    CorriereTheme(darkTheme = true) { TopicDetailContent(state = previewState()) }
}

@Preview(name = "21 - AN_TopicDetailPage - loading", showBackground = true)
@Composable
private fun TopicDetailLoadingPreview() {
    CorriereTheme(darkTheme = false) {
        TopicDetailContent(
            state = TopicDetailState(
                topicId = "signatures",
                topicName = "Firme",
                isLoading = true,
            ),
        )
    }
}

@Preview(name = "21 - AN_TopicDetailPage - error", showBackground = true)
@Composable
private fun TopicDetailErrorPreview() {
    CorriereTheme(darkTheme = false) {
        // This shows the error banner only if the default for isLoading is false, because the
        // loading branch is checked first.
        TopicDetailContent(
            state = TopicDetailState(
                topicId = "signatures",
                topicName = "Firme",
                hasLoadError = true,
            ),
        )
    }
}

@Preview(name = "21 - AN_TopicDetailPage - empty state", showBackground = true)
@Composable
private fun TopicDetailEmptyPreview() {
    // This reaches EmptyState only if the defaults leave both isLoading and hasLoadError false,
    // because those branches are checked before the emptiness test.
    CorriereTheme(darkTheme = false) {
        TopicDetailContent(
            state = TopicDetailState(
                topicId = "signatures",
                topicName = "Firme",
                filteredItems = emptyList(),
            ),
        )
    }
}
