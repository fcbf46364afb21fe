package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Pure composable that renders the full bottom sheet body for every [SaveSheetVariant].
 *
 * Layout rules:
 * - [SaveSheetVariant.Loading]: circular progress indicator centered.
 * - [SaveSheetVariant.Unauthenticated]: login / register content.
 * - [SaveSheetVariant.WithCollections]: collections content.
 * - [SaveSheetVariant.NoCollections]: empty-collections content.
 * - [SaveSheetVariant.CreateCollection]: create-collection content.
 * - [SaveSheetVariant.ConfirmRemoval]: confirm-deletion content.
 */
@Composable
@Suppress("LongParameterList", "CognitiveComplexMethod", "CyclomaticComplexMethod")
fun SaveSheetContent(
    variant: SaveSheetVariant,
    // ── Unauthenticated
    onLoginClick: () -> Unit,
    onRegisterClick: () -> Unit,
    // ── View-home
    onCreateCollectionRequested: () -> Unit,
    onAddToCollection: (collectionId: String) -> Unit,
    onRemoveFromCollection: (collectionId: String) -> Unit,
    onRemoveFromSavedContents: () -> Unit,
    onAddToSavedContents: () -> Unit,
    // ── Create-collection
    onNameChange: (String) -> Unit,
    onConfirmCreate: () -> Unit,
    // ── Confirm-removal
    onConfirmRemove: () -> Unit,
    onCancelRemove: () -> Unit,
    // ── Header extras
    onSavedCollectionsClick: () -> Unit = {},
    onDismissDuplicateError: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The duplicate-name error pill is composed for every variant, before the variant body, so it
    // always sits above it. Whether it shows anything depends only on what
    // getDuplicateErrorMessageRes returns for this variant. onDismissDuplicateError and
    // onSavedCollectionsClick default to no-ops, so callers that leave them out get header
    // controls that do nothing.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface),
    ) {
        // ── Duplicate-name error pill
        SaveSheetDuplicateErrorPill(
            errorMessageRes = variant.duplicateErrorMessageRes,
            onDismiss = onDismissDuplicateError,
        )

        // Each variant needs its own branch here, and any new callbacks it uses must be added to
        // the parameter list. The WithCollections call passes its arguments by position, so their
        // order must match that composable's parameters. Two pairs share a type: add/remove to
        // collection, and add/remove to saved contents. Swapping either pair still compiles but
        // silently swaps the actions. NoCollections receives only variant.isSaved, not the whole
        // variant.
        when (variant) {
            is SaveSheetVariant.Loading -> LoadingContent()

            is SaveSheetVariant.Unauthenticated ->
                SaveSheetVariantUnauthenticated(onLoginClick, onRegisterClick)

            is SaveSheetVariant.WithCollections ->
                SaveSheetVariantWithCollections(
                    variant, onCreateCollectionRequested, onAddToCollection,
                    onRemoveFromCollection, onRemoveFromSavedContents, onAddToSavedContents,
                    onSavedCollectionsClick,
                )

            is SaveSheetVariant.NoCollections ->
                SaveSheetVariantEmpty(
                    isSaved = variant.isSaved,
                    onRemoveFromSavedContents = onRemoveFromSavedContents,
                    onAddToSavedContents = onAddToSavedContents,
                    onCreateCollectionClick = onCreateCollectionRequested,
                    onSavedContentsClick = onSavedCollectionsClick,
                )

            is SaveSheetVariant.CreateCollection ->
                SaveSheetVariantCreateCollection(
                    variant = variant,
                    onNameChange = onNameChange,
                    onCreateClick = onConfirmCreate,
                )

            is SaveSheetVariant.ConfirmRemoval ->
                SaveSheetVariantConfirmRemoval(
                    variant = variant,
                    onConfirm = onConfirmRemove,
                    onDismiss = onCancelRemove,
                )
        }
    }
}

// ── Loading ──────────────────────────────────────────────────────────────────

@Composable
private fun LoadingContent() {
    // The fixed placeholder height gives the sheet a set size while loading, instead of shrinking
    // to the size of the indicator.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(SaveSheetDimens.loadingPlaceholderHeight),
        contentAlignment = Alignment.Center,
    ) {
        // The accent color comes from the extended palette, not from the Material color scheme the
        // indicator would otherwise use.
        CircularProgressIndicator(
            color = MaterialTheme.extendedColors.colorAccent,
        )
    }
}
