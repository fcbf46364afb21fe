/*
 * Renders the body of the save bottom sheet by switching on a SaveSheetVariant and handing each
 * case to its own variant composable, with only the callbacks that case uses. A duplicate-name
 * error pill sits above every variant's content and reads its message resource from the variant
 * itself, so any variant can show it. The loading case is a fixed-height box with a centred
 * spinner. The previews render each variant in light and dark themes with no-op callbacks and
 * fixture collections declared at the end of the file.
 */
package it.rcs.corriere.core.designsystem.components.saved

import it.rcs.corriere.core.domain.saved.model.CollectionUiModel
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
    // The caller's modifier is applied before fillMaxWidth and the surface background, so padding
    // the caller adds sits outside the painted background. The pill is emitted first in the
    // column, so it always stacks above whichever variant content the when below picks.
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

        // Each branch forwards only the callbacks its case needs, and the other callbacks go
        // unused for that variant. WithCollections and CreateCollection and ConfirmRemoval get the
        // whole variant object, while NoCollections gets only isSaved. onSavedCollectionsClick
        // reaches both the WithCollections and NoCollections screens.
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
    // The fixed height from SaveSheetDimens.loadingPlaceholderHeight keeps the sheet at a set size
    // while loading, since a lone spinner would otherwise shrink it to the indicator's own size.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(SaveSheetDimens.loadingPlaceholderHeight),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner takes the extended accent colour rather than the Material default colour, so
        // it follows the theme's extendedColors.
        CircularProgressIndicator(
            color = MaterialTheme.extendedColors.colorAccent,
        )
    }
}

// ══ Previews ══════════════════════════════════════════════════════════════════

@Preview(name = "SaveSheetContent — Loading", showBackground = true)
@Composable
private fun SaveSheetContentLoadingPreview() {
    // CorriereTheme is called here without darkTheme, so this preview uses whatever that theme
    // picks by default, unlike the others, which force light or dark.
    CorriereTheme {
        // All required callbacks are no-ops. onSavedCollectionsClick, onDismissDuplicateError and
        // modifier keep their defaults, which every preview here relies on.
        SaveSheetContent(
            variant = SaveSheetVariant.Loading,
            onLoginClick = {},
            onRegisterClick = {},
            onCreateCollectionRequested = {},
            onAddToCollection = {},
            onRemoveFromCollection = {},
            onRemoveFromSavedContents = {},
            onAddToSavedContents = {},
            onNameChange = {},
            onConfirmCreate = {},
            onConfirmRemove = {},
            onCancelRemove = {},
        )
    }
}

/**
 * The light previews pass darkTheme = false explicitly, so their colours don't depend on the
 * preview host's night mode.
 */
@Preview(name = "SaveSheetContent — Unauthenticated Light", showBackground = true)
@Composable
private fun SaveSheetContentUnauthenticatedLightPreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetContent(
            variant = SaveSheetVariant.Unauthenticated,
            onLoginClick = {},
            onRegisterClick = {},
            onCreateCollectionRequested = {},
            onAddToCollection = {},
            onRemoveFromCollection = {},
            onRemoveFromSavedContents = {},
            onAddToSavedContents = {},
            onNameChange = {},
            onConfirmCreate = {},
            onConfirmRemove = {},
            onCancelRemove = {},
        )
    }
}

@Preview(name = "SaveSheetContent — Unauthenticated Dark", showBackground = true)
@Preview(
    name = "SaveSheetContent — Unauthenticated Dark",
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
)
@Composable
private fun SaveSheetContentUnauthenticatedDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SaveSheetContent(
            variant = SaveSheetVariant.Unauthenticated,
            onLoginClick = {},
            onRegisterClick = {},
            onCreateCollectionRequested = {},
            onAddToCollection = {},
            onRemoveFromCollection = {},
            onRemoveFromSavedContents = {},
            onAddToSavedContents = {},
            onNameChange = {},
            onConfirmCreate = {},
            onConfirmRemove = {},
            onCancelRemove = {},
        )
    }
}

/**
 * SaveSheetContentState is built here, but only its collections list is passed on into the
 * variant, so the suggestions fixture never reaches the rendered sheet.
 */
@Preview(name = "SaveSheetContent — With Collections Light", showBackground = true)
@Composable
private fun SaveSheetContentWithCollectionsLightPreview() {
    val state = SaveSheetContentState(
        collections = justInCaseCollections,
        userSavedSuggestions = justInCaseSuggestions,
    )
    CorriereTheme(darkTheme = false) {
        // The variant is built straight from the fixture list with a null pendingCollectionId and
        // an empty savedCollectionIds set, so both fixture collections ("Just In Case" and
        // "Letture del weekend") are rendered with those values.
        SaveSheetContent(
            variant = SaveSheetVariant.WithCollections(state.collections, pendingCollectionId = null, savedCollectionIds = emptySet()),
            onLoginClick = {},
            onRegisterClick = {},
            onCreateCollectionRequested = {},
            onAddToCollection = {},
            onRemoveFromCollection = {},
            onRemoveFromSavedContents = {},
            onAddToSavedContents = {},
            onNameChange = {},
            onConfirmCreate = {},
            onConfirmRemove = {},
            onCancelRemove = {},
        )
    }
}

/**
 * This is the dark pair of the light collections preview, with the same fixtures and the same null
 * pending id and empty saved set, under darkTheme = true.
 */
@Preview(name = "SaveSheetContent — With Collections Dark", showBackground = true)
@Preview(
    name = "SaveSheetContent — With Collections Dark",
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
)
@Composable
private fun SaveSheetContentWithCollectionsDarkPreview() {
    val state = SaveSheetContentState(
        collections = justInCaseCollections,
        userSavedSuggestions = justInCaseSuggestions,
    )
    CorriereTheme(darkTheme = true) {
        SaveSheetContent(
            variant = SaveSheetVariant.WithCollections(state.collections, pendingCollectionId = null, savedCollectionIds = emptySet()),
            onLoginClick = {},
            onRegisterClick = {},
            onCreateCollectionRequested = {},
            onAddToCollection = {},
            onRemoveFromCollection = {},
            onRemoveFromSavedContents = {},
            onAddToSavedContents = {},
            onNameChange = {},
            onConfirmCreate = {},
            onConfirmRemove = {},
            onCancelRemove = {},
        )
    }
}

/**
 * The variant below is built as NoCollections() with all its defaults, so isSaved and the
 * duplicate error message come from that class's default values. The local state isn't read.
 */
@Preview(name = "SaveSheetContent — No Collections Light", showBackground = true)
@Composable
private fun SaveSheetContentNoCollectionsLightPreview() {
    val state = SaveSheetContentState(collections = noCollects)
    CorriereTheme(darkTheme = false) {
        // Through the NoCollections branch, only the default isSaved and the three add, remove and
        // create callbacks plus onSavedCollectionsClick reach SaveSheetVariantEmpty.
        SaveSheetContent(
            variant = SaveSheetVariant.NoCollections(),
            onLoginClick = {},
            onRegisterClick = {},
            onCreateCollectionRequested = {},
            onAddToCollection = {},
            onRemoveFromCollection = {},
            onRemoveFromSavedContents = {},
            onAddToSavedContents = {},
            onNameChange = {},
            onConfirmCreate = {},
            onConfirmRemove = {},
            onCancelRemove = {},
        )
    }
}

/**
 * This is the dark counterpart of the no-collections preview, again built from the default
 * NoCollections().
 */
@Preview(name = "SaveSheetContent — No Collections Dark", showBackground = true)
@Preview(
    name = "SaveSheetContent — No Collections Dark",
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
)
@Composable
private fun SaveSheetContentNoCollectionsDarkPreview() {
    val state = SaveSheetContentState(collections = noCollects)
    CorriereTheme(darkTheme = true) {
        SaveSheetContent(
            variant = SaveSheetVariant.NoCollections(),
            onLoginClick = {},
            onRegisterClick = {},
            onCreateCollectionRequested = {},
            onAddToCollection = {},
            onRemoveFromCollection = {},
            onRemoveFromSavedContents = {},
            onAddToSavedContents = {},
            onNameChange = {},
            onConfirmCreate = {},
            onConfirmRemove = {},
            onCancelRemove = {},
        )
    }
}

/**
 * This preview shows the create-collection form with an empty name, set through the
 * CreateCollection constructor. The other fields of that variant keep their defaults.
 */
@Preview(name = "SaveSheetContent — CreateCollection Empty Light", showBackground = true)
@Composable
private fun SaveSheetContentCreateCollectionEmptyLightPreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetContent(
            variant = SaveSheetVariant.CreateCollection(
                name = "",
            ),
            onLoginClick = {},
            onRegisterClick = {},
            onCreateCollectionRequested = {},
            onAddToCollection = {},
            onRemoveFromCollection = {},
            onRemoveFromSavedContents = {},
            onAddToSavedContents = {},
            onNameChange = {},
            onConfirmCreate = {},
            onConfirmRemove = {},
            onCancelRemove = {},
        )
    }
}

/**
 * The filled preview sets the name to the same text as the second collection fixture, so the form
 * renders with a real, non-empty value.
 */
@Preview(name = "SaveSheetContent — CreateCollection Filled Light", showBackground = true)
@Composable
private fun SaveSheetContentCreateCollectionFilledLightPreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetContent(
            variant = SaveSheetVariant.CreateCollection(
                name = "Letture del weekend",
            ),
            onLoginClick = {},
            onRegisterClick = {},
            onCreateCollectionRequested = {},
            onAddToCollection = {},
            onRemoveFromCollection = {},
            onRemoveFromSavedContents = {},
            onAddToSavedContents = {},
            onNameChange = {},
            onConfirmCreate = {},
            onConfirmRemove = {},
            onCancelRemove = {},
        )
    }
}

/**
 * This is the dark version of the filled create-collection form, with the name unchanged.
 */
@Preview(name = "SaveSheetContent — CreateCollection Filled Dark", showBackground = true)
@Preview(
    name = "SaveSheetContent — CreateCollection Filled Dark",
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
)
@Composable
private fun SaveSheetContentCreateCollectionFilledDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SaveSheetContent(
            variant = SaveSheetVariant.CreateCollection(
                name = "Letture del weekend",
            ),
            onLoginClick = {},
            onRegisterClick = {},
            onCreateCollectionRequested = {},
            onAddToCollection = {},
            onRemoveFromCollection = {},
            onRemoveFromSavedContents = {},
            onAddToSavedContents = {},
            onNameChange = {},
            onConfirmCreate = {},
            onConfirmRemove = {},
            onCancelRemove = {},
        )
    }
}

/**
 * The removal target's name is looked up in collectionNames by id. With the fixtures,
 * "just_in_case" maps to "Just In Case", and the ?: fallback gives that same literal if the key
 * ever goes missing.
 */
@Preview(name = "SaveSheetContent — ConfirmRemoval Light", showBackground = true)
@Composable
private fun SaveSheetContentConfirmRemovalLightPreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetContent(
            variant = SaveSheetVariant.ConfirmRemoval(
                collectionId = "just_in_case",
                collectionName = collectionNames["just_in_case"] ?: "Just In Case",
            ),
            onLoginClick = {},
            onRegisterClick = {},
            onCreateCollectionRequested = {},
            onAddToCollection = {},
            onRemoveFromCollection = {},
            onRemoveFromSavedContents = {},
            onAddToSavedContents = {},
            onNameChange = {},
            onConfirmCreate = {},
            onConfirmRemove = {},
            onCancelRemove = {},
        )
    }
}

/**
 * This is the dark version of the removal preview, resolving the collection name the same way.
 */
@Preview(name = "SaveSheetContent — ConfirmRemoval Dark", showBackground = true)
@Preview(
    name = "SaveSheetContent — ConfirmRemoval Dark",
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
)
@Composable
private fun SaveSheetContentConfirmRemovalDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SaveSheetContent(
            variant = SaveSheetVariant.ConfirmRemoval(
                collectionId = "just_in_case",
                collectionName = collectionNames["just_in_case"] ?: "Just In Case",
            ),
            onLoginClick = {},
            onRegisterClick = {},
            onCreateCollectionRequested = {},
            onAddToCollection = {},
            onRemoveFromCollection = {},
            onRemoveFromSavedContents = {},
            onAddToSavedContents = {},
            onNameChange = {},
            onConfirmCreate = {},
            onConfirmRemove = {},
            onCancelRemove = {},
        )
    }
}

/** Preview fixtures: the collections a state holds and the saved suggestions beside them. */
private class SaveSheetContentState(
    val collections: List<CollectionUiModel>,
    val userSavedSuggestions: List<CollectionUiModel> = emptyList(),
)

/**
 * Only the first fixture sets bookmarksCount (4), and the second relies on CollectionUiModel's
 * default, so the collection previews show one explicit count and one default count.
 */
private val justInCaseCollections = listOf(
    CollectionUiModel(id = "just_in_case", name = "Just In Case", bookmarksCount = 4),
    CollectionUiModel(id = "weekend", name = "Letture del weekend"),
)
/**
 * This single suggestion feeds only SaveSheetContentState.userSavedSuggestions, which the rendered
 * variants don't read.
 */
private val justInCaseSuggestions = listOf(CollectionUiModel(id = "da_leggere", name = "Da leggere"))
/**
 * This empty list is what the NoCollections previews pass as their state's collections.
 */
private val noCollects = emptyList<CollectionUiModel>()
/**
 * associate maps each fixture's id to its name, giving "just_in_case" → "Just In Case" and
 * "weekend" → "Letture del weekend". If an id were repeated, the later entry would win. This must
 * stay declared after justInCaseCollections, because top-level properties in a file initialise in
 * order and moving it above would read that list before it exists.
 */
private val collectionNames = justInCaseCollections.associate { it.id to it.name }
