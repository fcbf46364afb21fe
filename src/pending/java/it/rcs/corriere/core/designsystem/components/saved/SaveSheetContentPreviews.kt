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

// ══ Previews ══════════════════════════════════════════════════════════════════

@Preview(name = "SaveSheetContent — Loading", showBackground = true)
@Composable
private fun SaveSheetContentLoadingPreview() {
    // No darkTheme argument is given, so this preview follows CorriereTheme's default.
    CorriereTheme {
        // Previews leave out the two defaulted header callbacks and pass no-op lambdas for the
        // rest, so nothing here reacts to taps.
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

/**
 * Both annotations render dark colors, because darkTheme is forced to true below. The second one
 * also sets night UI mode on the configuration, which affects anything that reads it directly.
 */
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

@Preview(name = "SaveSheetContent — With Collections Light", showBackground = true)
@Composable
private fun SaveSheetContentWithCollectionsLightPreview() {
    // These fixtures give the WithCollections branch a state to render. The same state is built
    // again in the dark preview.
    val state = SaveSheetContentState(
        collections = justInCaseCollections,
        userSavedSuggestions = justInCaseSuggestions,
    )
    CorriereTheme(darkTheme = false) {
        SaveSheetContent(
            variant = SaveSheetVariant.WithCollections(state),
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
 * As with the other dark previews, the night UI mode annotation and darkTheme = true are applied
 * together.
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
            variant = SaveSheetVariant.WithCollections(state),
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

@Preview(name = "SaveSheetContent — No Collections Light", showBackground = true)
@Composable
private fun SaveSheetContentNoCollectionsLightPreview() {
    // NoCollections wraps a state built from noCollects, but the content branch reads only its
    // isSaved flag.
    val state = SaveSheetContentState(collections = noCollects)
    CorriereTheme(darkTheme = false) {
        SaveSheetContent(
            variant = SaveSheetVariant.NoCollections(state),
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
 * Here too, dark colors come from darkTheme = true, with night mode also set on the second
 * annotation.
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
            variant = SaveSheetVariant.NoCollections(state),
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

@Preview(name = "SaveSheetContent — CreateCollection Empty Light", showBackground = true)
@Composable
private fun SaveSheetContentCreateCollectionEmptyLightPreview() {
    CorriereTheme(darkTheme = false) {
        // Each create-collection preview pairs its sheet state with matching input: CreateEmpty
        // with an empty name here, and CreateFilled with a non-empty name below.
        SaveSheetContent(
            variant = SaveSheetVariant.CreateCollection(
                sheetState = SaveSheetSheetState.CreateEmpty,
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

@Preview(name = "SaveSheetContent — CreateCollection Filled Light", showBackground = true)
@Composable
private fun SaveSheetContentCreateCollectionFilledLightPreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetContent(
            variant = SaveSheetVariant.CreateCollection(
                sheetState = SaveSheetSheetState.CreateFilled,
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
                sheetState = SaveSheetSheetState.CreateFilled,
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

@Preview(name = "SaveSheetContent — ConfirmRemoval Light", showBackground = true)
@Composable
private fun SaveSheetContentConfirmRemovalLightPreview() {
    CorriereTheme(darkTheme = false) {
        // If the map has no "just_in_case" entry, the literal fallback keeps the confirmation text
        // non-empty.
        SaveSheetContent(
            variant = SaveSheetVariant.ConfirmRemoval(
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
