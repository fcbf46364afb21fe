/*
 * Renders the body of an all-sections screen from an AllSectionsState, showing one of three looks:
 * a centered spinner while loading, a single global empty message, or a lazy column of content
 * blocks. AllSectionsContent is the only entry point and routes to the private composables. The
 * loaded column passes the same onEvent callback to every block, so user actions flow back to the
 * caller. The preview states at the end supply sample data for each branch.
 */
package it.rcs.corriere.feature.home.allsections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.atoms.AllSectionsEmptyMessage
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.layout.column.withPageColumn
import it.rcs.corriere.core.designsystem.theme.AllSectionsSpacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.domain.allsections.model.AllSectionsCard
import it.rcs.corriere.core.domain.allsections.model.AllSectionsContent
import it.rcs.corriere.core.domain.allsections.model.AllSectionsLocalEdition
import it.rcs.corriere.core.domain.allsections.model.AllSectionsLocalEditions
import it.rcs.corriere.core.domain.allsections.model.AllSectionsSection
import it.rcs.corriere.feature.home.R

@Composable
internal fun AllSectionsContent(
    state: AllSectionsState,
    onEvent: (AllSectionsEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    when {
        state.isLoading -> LoadingState(modifier)
        state.hasError || state.content == null -> GlobalEmptyState(modifier)
        // Content that exists but reports isEverythingEmpty gets the same global message, instead
        // of a column with nothing in it.
        state.content.isEverythingEmpty() -> GlobalEmptyState(modifier)
        else -> LoadedContent(
            content = state.content,
            onEvent = onEvent,
            isUserLoggedIn = state.isUserLoggedIn,
            modifier = modifier,
        )
    }
}

@Composable
private fun LoadingState(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            color = MaterialTheme.colorScheme.primary,
        )
    }
}

@Composable
private fun GlobalEmptyState(modifier: Modifier = Modifier) {
    // Unlike the loading state, the empty message also gets pageColumnPadding, so its text follows
    // the page column constraint.
    Box(
        modifier = modifier
            .fillMaxSize()
            .pageColumnPadding(),
        contentAlignment = Alignment.Center,
    ) {
        AllSectionsEmptyMessage(
            message = stringResource(R.string.all_sections_empty_global_message),
        )
    }
}

@Composable
private fun LoadedContent(
    content: AllSectionsContent,
    onEvent: (AllSectionsEvent) -> Unit,
    isUserLoggedIn: Boolean,
    modifier: Modifier = Modifier,
) {
    // contentPadding adds the horizontal padding and the block spacing at the top and bottom, then
    // withPageColumn adjusts it to the page column. spacedBy puts that same spacing between
    // blocks, so the outer and inner gaps match.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(
                start = AllSectionsSpacing.layoutHorizontalPadding,
                top = AllSectionsSpacing.layoutBlockVerticalSpacing,
                end = AllSectionsSpacing.layoutHorizontalPadding,
                bottom = AllSectionsSpacing.layoutBlockVerticalSpacing,
            ).withPageColumn(),
        verticalArrangement = Arrangement.spacedBy(AllSectionsSpacing.layoutBlockVerticalSpacing),
    ) {
        // Fixed string keys identify each block, so the lazy column can track items when the
        // optional divider and local editions appear or disappear.
        item(key = "feature_cards") {
            // Feature cards and sections are always emitted, even when their lists are empty.
            FeatureCardsBlock(
                cards = content.featureCards,
                onEvent = onEvent,
            )
        }
        item(key = "sections") {
            SectionsBlock(
                sections = content.sections,
                onEvent = onEvent,
            )
        }
        // The divider is its own keyed item and is shown only when shouldShowLocalDivider allows
        // it, independently of the local-editions check below.
        if (content.shouldShowLocalDivider()) {
            item(key = "divider_local") {
                allSectionsLocalDivider()
            }
        }
        // Local editions are only listed when there is at least one edition
        if (content.localEditions.items.isNotEmpty()) {
            item(key = "local_editions") {
                // Only this block receives isUserLoggedIn; the other blocks get just their data
                // and onEvent.
                LocalEditionsBlock(
                    editions = content.localEditions,
                    onEvent = onEvent,
                    isUserLoggedIn = isUserLoggedIn,
                )
            }
        }
    }
}

/**
 * Full-width divider between the sections and the local editions.
 */
@Composable
private fun allSectionsLocalDivider() {
    // The divider takes the colour from outlineVariant of the current MaterialTheme, so it follows
    // the theme wrapping the screen.
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.outlineVariant,
    )
}

/**
 * Sample data with two feature cards, three sections with the first pinned, and two local editions
 * with milano selected.
 */
private val loadedPreviewContent = AllSectionsState(
    isLoading = false,
    content = AllSectionsContent(
        featureCards = listOf(
            AllSectionsCard(id = "serie", title = "Le serie", description = "Ebook da scaricare", iconKey = "ic_featured_card_movie"),
            AllSectionsCard(id = "club", title = "Club", description = "Newsletter", iconKey = "ic_featured_card_gift"),
        ),
        sections = listOf(
            AllSectionsSection(id = "politica", name = "Politica", isPinned = true),
            AllSectionsSection(id = "esteri", name = "Esteri"),
            AllSectionsSection(id = "economia", name = "Economia"),
        ),
        localEditions = AllSectionsLocalEditions(
            items = listOf(
                AllSectionsLocalEdition(id = "milano", name = "Milano"),
                AllSectionsLocalEdition(id = "roma", name = "Roma"),
            ),
            selectedId = "milano",
        ),
    ),
)

// Only the sections are empty, so the other blocks still show.
private val emptySingleAreaPreviewContent = loadedPreviewContent.copy(
    content = loadedPreviewContent.content?.copy(sections = emptyList()),
)

/**
 * Every list is empty and selectedId is null, but content itself is non-null, so any global
 * message here comes from the isEverythingEmpty check rather than from the null branch.
 */
private val emptyGlobalPreviewContent = AllSectionsState(
    isLoading = false,
    content = AllSectionsContent(
        featureCards = emptyList(),
        sections = emptyList(),
        localEditions = AllSectionsLocalEditions(items = emptyList(), selectedId = null),
    ),
)

/**
 * Only isLoading is set and the remaining fields keep their defaults; the first branch shows the
 * spinner whatever they hold.
 */
private val loadingPreviewContent = AllSectionsState(isLoading = true)

@Preview
@Composable
private fun AllSectionsContentLoadedPreview() {
    // Each preview is wrapped in CorriereTheme, so the MaterialTheme colour reads in the
    // composables resolve against the app theme.
    CorriereTheme {
        AllSectionsContent(
            state = loadedPreviewContent,
            onEvent = {},
        )
    }
}

@Preview
@Composable
private fun AllSectionsContentEmptySingleAreaPreview() {
    // Uses the copy with empty sections, so feature cards and local editions still render around
    // an empty sections block.
    CorriereTheme {
        AllSectionsContent(
            state = emptySingleAreaPreviewContent,
            onEvent = {},
        )
    }
}

@Preview
@Composable
private fun AllSectionsContentEmptyGlobalPreview() {
    CorriereTheme {
        AllSectionsContent(
            state = emptyGlobalPreviewContent,
            onEvent = {},
        )
    }
}

@Preview
@Composable
private fun AllSectionsContentLoadingPreview() {
    CorriereTheme {
        AllSectionsContent(
            state = loadingPreviewContent,
            onEvent = {},
        )
    }
}
