/*
 * Lays out the save sheet variant that has collections. A height-capped LazyColumn holds the
 * saved-contents header, a divider, the collections header with its create button, one row and
 * divider per collection, and a bottom spacer. While a collection operation is pending, a loader
 * pill floats over the bottom of the list. CollectionListItem derives each row's saved and pending
 * state from the variant's savedCollectionIds, pendingCollectionId and pendingCollectionAction,
 * and CollectionRow turns that into an icon and a click handler. Row callbacks forward the
 * collection id to the caller's add and remove handlers, and the previews cover saved, pending-add
 * and pending-remove states.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.material3.HorizontalDivider
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.zIndex

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.atoms.CorriereTextButton
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.domain.saved.model.CollectionUiModel

/**
 * Layout della variante [SaveSheetVariant.WithCollections].
 * Riga contenuti salvati (LazyColumn item) + intestazione collezioni + lista collezioni.
 */
@Composable
fun SaveSheetVariantWithCollections(
    variant: SaveSheetVariant.WithCollections,
    onCreateCollectionRequested: () -> Unit,
    onAddToCollection: (collectionId: String) -> Unit,
    onRemoveFromCollection: (collectionId: String) -> Unit,
    onRemoveFromSavedContents: () -> Unit,
    onAddToSavedContents: () -> Unit,
    onSavedContentsClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The Box lets the loader pill overlap the list; the pill is declared after the list, so it
    // draws on top, and zIndex makes that ordering explicit.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background),
    ) {
        CollectionsLazyList(
            variant = variant,
            onCreateCollectionRequested = onCreateCollectionRequested,
            onAddToCollection = onAddToCollection,
            onRemoveFromCollection = onRemoveFromCollection,
            onRemoveFromSavedContents = onRemoveFromSavedContents,
            onAddToSavedContents = onAddToSavedContents,
            onSavedContentsClick = onSavedContentsClick,
        )

        // The pill appears while any collection is pending, whichever row it is. For its text,
        // REMOVE picks the removing string, while ADD or a null action fall through to the saving
        // string.
        if (variant.pendingCollectionId != null) {
            FloatingPillLoader(
                text = when (variant.pendingCollectionAction) {
                    CollectionAction.REMOVE -> stringResource(R.string.save_sheet_loader_removing)
                    else -> stringResource(R.string.save_sheet_loader_saving)
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = Spacing.md)
                    .zIndex(1f),
            )
        }
    }
}

/**
 * Fraction of the window height the list may occupy.
 */
private const val MAX_LIST_HEIGHT_FRACTION = 0.75f

/** Contenuto scrollabile: [LazyColumn] con righe collezione keyed per id. */
@Composable
private fun CollectionsLazyList(
    variant: SaveSheetVariant.WithCollections,
    onCreateCollectionRequested: () -> Unit,
    onAddToCollection: (String) -> Unit,
    onRemoveFromCollection: (String) -> Unit,
    onRemoveFromSavedContents: () -> Unit,
    onAddToSavedContents: () -> Unit,
    onSavedContentsClick: () -> Unit,
) {
    val density = LocalDensity.current
    val windowInfo = LocalWindowInfo.current
    // The window container height is in pixels, so it is converted to dp and then scaled. For
    // example, 2400 px at density 3.0 gives 800 dp, so the cap is 600 dp. The list wraps its
    // content below that height and scrolls above it.
    val maxHeightDp = with(density) { windowInfo.containerSize.height.toDp() } * MAX_LIST_HEIGHT_FRACTION

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = maxHeightDp),
        contentPadding = PaddingValues(
            horizontal = Spacing.xl,
            vertical = Spacing.base,
        ),
    ) {
        // Each fixed item has its own contentType, so the lazy list reuses compositions only
        // between items of the same kind.
        item(contentType = "saved_header") {
            SavedContentsHeader(
                isSaved = variant.isSaved,
                onRemoveFromSavedContents = onRemoveFromSavedContents,
                onAddToSavedContents = onAddToSavedContents,
                onSavedContentsClick = onSavedContentsClick,
            )
        }
        item(contentType = "divider") {
            SaveSheetDivider()
        }
        item(contentType = "collections_header") {
            CollectionsHeaderRow(onCreateCollectionRequested = onCreateCollectionRequested)
        }
        // Rows are keyed by collection id, which ties scroll position and item animations to a
        // collection across list updates. Ids must be unique within collections, because
        // LazyColumn rejects duplicate keys.
        items(
            items = variant.collections,
            key = { it.id },
            contentType = { "collection_row" },
        ) { collection ->
            CollectionListItem(
                collection = collection,
                variant = variant,
                onAddToCollection = onAddToCollection,
                onRemoveFromCollection = onRemoveFromCollection,
            )
        }
        item(contentType = "bottom_spacer") {
            SaveSheetBottomSpacer()
        }
    }
}

// ── CollectionsHeaderRow ──────────────────────────────────────────────────────

/** Intestazione delle collezioni + pulsante di creazione. */
@Composable
private fun CollectionsHeaderRow(onCreateCollectionRequested: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Spacing.lg, bottom = Spacing.xs),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the title take the remaining width, which pushes the create button to
        // the end of the row.
        Text(
            text = stringResource(R.string.save_sheet_collections_header),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        CorriereTextButton(
            text = stringResource(R.string.save_sheet_btn_create),
            onClick = onCreateCollectionRequested,
            colors = ButtonDefaults.textButtonColors(
                contentColor = MaterialTheme.extendedColors.colorAccent,
            ),
            textStyle = MaterialTheme.typography.labelLarge.copy(
                textDecoration = TextDecoration.Underline,
            ),
        )
    }
}

// ── CollectionRow ─────────────────────────────────────────────────────────────

/**
 * Riga di una collezione: nome a sinistra + toggle (+/✓) a destra.
 * Gestisce anche gli stati in attesa di aggiunta/rimozione.
 */
@Composable
internal fun CollectionRow(
    collection: CollectionUiModel,
    isSaved: Boolean,
    isPending: Boolean,
    pendingAction: CollectionAction?,
    onAddClick: () -> Unit,
    onRemoveClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = collection.name,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.sansBody,
            color = MaterialTheme.colorScheme.onSurface,
        )

        // Branch order matters: pending is checked before isSaved, so a row awaiting an operation
        // shows its in-progress icon with a no-op click even if its id is already saved. A pending
        // row whose action is anything other than REMOVE, including null, falls to the + branch.
        // In the pending-remove preview, c1 shows a non-clickable check and c2 a clickable +.
        when {
            // Pending removal: show the check icon, not clickable
            isPending && pendingAction == CollectionAction.REMOVE -> {
                CorriereActionIconButton(
                    onClick = {},
                    painter = painterResource(R.drawable.ic_check),
                    contentDescription = stringResource(R.string.ds_cd_remove_article_bookmark),
                    containerColor = MaterialTheme.extendedColors.colorAccent,
                    contentColor = MaterialTheme.colorScheme.surfaceVariant,
                    modifier = Modifier.padding(vertical = Spacing.base),
                )
            }

            // Pending addition: keep + icon, not clickable
            isPending -> {
                // This content description names the collection being saved, unlike the one on the
                // stable + button.
                CorriereActionIconButton(
                    onClick = {},
                    painter = painterResource(R.drawable.ic_add_bookmark),
                    contentDescription = stringResource(R.string.save_sheet_cd_saving_for, collection.name),
                    modifier = Modifier.padding(vertical = Spacing.base),
                )
            }

            // Stable saved: check icon
            isSaved -> {
                // Only the two stable branches wire real callbacks: the check calls onRemoveClick
                // and the + below calls onAddClick.
                CorriereActionIconButton(
                    onClick = onRemoveClick,
                    painter = painterResource(R.drawable.ic_check),
                    contentDescription = stringResource(R.string.ds_cd_remove_article_bookmark),
                    containerColor = MaterialTheme.extendedColors.colorAccent,
                    contentColor = MaterialTheme.colorScheme.surfaceVariant,
                    modifier = Modifier.padding(vertical = Spacing.base),
                )
            }

            // Stable not saved: add icon
            else -> {
                CorriereActionIconButton(
                    onClick = onAddClick,
                    painter = painterResource(R.drawable.ic_add_bookmark),
                    contentDescription = stringResource(R.string.ds_cd_add_article_to_collection),
                    modifier = Modifier.padding(vertical = Spacing.base),
                )
            }
        }
    }
}

@Composable
private fun SaveSheetDivider() {
    // Shared divider, used between the header blocks and after every collection row.
    HorizontalDivider(
        thickness = SaveSheetDimens.dividerThickness,
        color = MaterialTheme.colorScheme.outline,
    )
}

/** One collection row and its divider; only the pending collection's row gets the pending action. */
@Composable
private fun CollectionListItem(
    collection: CollectionUiModel,
    variant: SaveSheetVariant.WithCollections,
    onAddToCollection: (String) -> Unit,
    onRemoveFromCollection: (String) -> Unit,
) {
    // Only the row whose id equals the single pendingCollectionId is pending. Every other row gets
    // a null pendingAction and renders by its saved state alone. For example, with
    // pendingCollectionId "c2" and savedCollectionIds {"c1"}, c1 shows a clickable check and c2 an
    // inert +.
    val isPending = collection.id == variant.pendingCollectionId
    CollectionRow(
        collection = collection,
        isSaved = collection.id in variant.savedCollectionIds,
        isPending = isPending,
        pendingAction = if (isPending) variant.pendingCollectionAction else null,
        onAddClick = { onAddToCollection(collection.id) },
        onRemoveClick = { onRemoveFromCollection(collection.id) },
    )
    // Every collection row is followed by its own divider, the last row included.
    SaveSheetDivider()
}

@Composable
private fun SaveSheetBottomSpacer() {
    // Extra space after the last row, added on top of the list's content padding.
    Spacer(modifier = Modifier.height(Spacing.xl))
}

/**
 * Both light and dark preview functions use LightDarkPreview, so each renders twice, the second
 * time with UI_MODE_NIGHT_YES, while the theme flag stays as passed to CorriereTheme.
 */
@LightDarkPreview
@Composable
private fun SaveSheetVariantWithCollectionsLightPreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetVariantWithCollectionsLightPreviewContent()
    }
}

@LightDarkPreview
@Composable
private fun SaveSheetVariantWithCollectionsDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SaveSheetVariantWithCollectionsDarkPreviewContent()
    }
}

@ThemePreviews
@Composable
private fun SaveSheetVariantWithCollectionsPendingAddPreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetVariantWithCollectionsPendingAddPreviewContent()
    }
}

@ThemePreviews
@Composable
private fun SaveSheetVariantWithCollectionsPendingRemovePreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetVariantWithCollectionsPendingRemovePreviewContent()
    }
}

@Preview(name = "Light")
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
private annotation class LightDarkPreview

/**
 * Single preview that draws a background behind the composable.
 */
@Preview(name = "Default", showBackground = true)
private annotation class ThemePreviews

/**
 * Shared preview data; c1 is the collection marked as saved or pending in the previews below.
 */
private val previewCollections =
    listOf(
        CollectionUiModel(id = "c1", name = "Da leggere", bookmarksCount = 3),
        CollectionUiModel(id = "c2", name = "Economia"),
    )

/**
 * All callbacks are no-ops, and onSavedContentsClick keeps its default.
 */
@Composable
private fun SaveSheetVariantWithCollectionsPreviewContent(variant: SaveSheetVariant.WithCollections) {
    SaveSheetVariantWithCollections(
        variant = variant,
        onCreateCollectionRequested = {},
        onAddToCollection = {},
        onRemoveFromCollection = {},
        onRemoveFromSavedContents = {},
        onAddToSavedContents = {},
    )
}

@Composable
private fun SaveSheetVariantWithCollectionsLightPreviewContent() =
    SaveSheetVariantWithCollectionsPreviewContent(
        SaveSheetVariant.WithCollections(previewCollections, pendingCollectionId = null, savedCollectionIds = setOf("c1")),
    )

/**
 * Reuses the light content, so only the surrounding theme differs.
 */
@Composable
private fun SaveSheetVariantWithCollectionsDarkPreviewContent() = SaveSheetVariantWithCollectionsLightPreviewContent()

/**
 * c2 is pending ADD and c1 is already saved, so the pill shows the saving text and c2 shows the
 * inert + icon.
 */
@Composable
private fun SaveSheetVariantWithCollectionsPendingAddPreviewContent() =
    SaveSheetVariantWithCollectionsPreviewContent(
        SaveSheetVariant.WithCollections(previewCollections, "c2", setOf("c1"), CollectionAction.ADD),
    )

/**
 * c1 is both saved and pending REMOVE, so the pill shows the removing text and c1 shows the
 * non-clickable check.
 */
@Composable
private fun SaveSheetVariantWithCollectionsPendingRemovePreviewContent() =
    SaveSheetVariantWithCollectionsPreviewContent(
        SaveSheetVariant.WithCollections(previewCollections, "c1", setOf("c1"), CollectionAction.REMOVE),
    )
