/*
 * Holds twelve ready-made composable lambdas, and each one calls SaveSheetContent with one fixed
 * SaveSheetVariant and the same eleven callbacks that do nothing. The variants covered are
 * Unauthenticated, Loading, WithCollections, NoCollections, CreateCollection and ConfirmRemoval.
 * Several pairs pass identical arguments. The values are read-only vals on a singleton object, so
 * they share no mutable state, and no call order matters. Each one uses remember, so it can only
 * run inside a composition, for example as the content of a Compose preview or host.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import it.rcs.corriere.core.domain.saved.model.CollectionUiModel

// Sample content for each state of the save sheet, with no-op callbacks.
internal object ComposableSingletonsSaveSheetContentKt {
    /**
     * Renders the Unauthenticated variant. Every callback is wrapped in remember, so the same
     * lambda instance is kept across recompositions at this call site instead of a new one being
     * created on each pass. The three callbacks that take an argument (confirm, name change and
     * toggle) use an ignored `_` parameter, which matches their one-parameter function types.
     */
    val lambda2462030: @Composable () -> Unit = {
        SaveSheetContent(
            saveSheetVariant = SaveSheetVariant.Unauthenticated,
            onSaveToDefaultClick = remember { { } },
            onLoginClick = remember { { } },
            onCreateCollection = remember { {} },
            onCreateCollectionConfirm = remember { { _ -> } },
            onCreateCollectionNameChange = remember { { _ -> } },
            onCreateCollectionBack = remember { {} },
            onCreateCollectionCancel = remember { {} },
            onToggleCollection = remember { { _ -> } },
            onDeleteCollection = remember { {} },
            onRemoveFromAll = remember { {} },
            onConfirmRemoveCancel = remember { {} },
        )
    }

    /**
     * Passes exactly the same variant and callbacks as lambda2462030, so it renders the same
     * Unauthenticated state. Changing one of the two does not change the other.
     */
    val lambda342001774: @Composable () -> Unit = {
        SaveSheetContent(
            saveSheetVariant = SaveSheetVariant.Unauthenticated,
            onSaveToDefaultClick = remember { { } },
            onLoginClick = remember { { } },
            onCreateCollection = remember { {} },
            onCreateCollectionConfirm = remember { { _ -> } },
            onCreateCollectionNameChange = remember { { _ -> } },
            onCreateCollectionBack = remember { {} },
            onCreateCollectionCancel = remember { {} },
            onToggleCollection = remember { { _ -> } },
            onDeleteCollection = remember { {} },
            onRemoveFromAll = remember { {} },
            onConfirmRemoveCancel = remember { {} },
        )
    }

    /**
     * Renders the Loading variant, which is an object-style variant with no data, together with
     * the same eleven no-op callbacks as the other samples.
     */
    val lambda890475810: @Composable () -> Unit = {
        SaveSheetContent(
            saveSheetVariant = SaveSheetVariant.Loading,
            onSaveToDefaultClick = remember { { } },
            onLoginClick = remember { { } },
            onCreateCollection = remember { {} },
            onCreateCollectionConfirm = remember { { _ -> } },
            onCreateCollectionNameChange = remember { { _ -> } },
            onCreateCollectionBack = remember { {} },
            onCreateCollectionCancel = remember { {} },
            onToggleCollection = remember { { _ -> } },
            onDeleteCollection = remember { {} },
            onRemoveFromAll = remember { {} },
            onConfirmRemoveCancel = remember { {} },
        )
    }

    /**
     * Renders WithCollections with three sample collections whose ids are "1", "2" and "3", all
     * with a count of 0 and empty cover and label strings. The bare null is passed by position as
     * the variant's second constructor parameter, between the named collections and
     * selectedCollectionIds arguments. selectedCollectionIds is setOf("1"), so only the first
     * collection ("Da leggere") is in the selected set: one of three is selected. If you edit the
     * ids, keep this set in step with them, or nothing will match.
     */
    val lambda1956601867: @Composable () -> Unit = {
        SaveSheetContent(
            saveSheetVariant = SaveSheetVariant.WithCollections(
                collections = listOf(
                    CollectionUiModel(
                        id = "1",
                        name = "Da leggere",
                        count = 0,
                        coverUrl = "",
                        filledLabel = "",
                        emptyLabel = "",
                    ),
                    CollectionUiModel(
                        id = "2",
                        name = "Economia",
                        count = 0,
                        coverUrl = "",
                        filledLabel = "",
                        emptyLabel = "",
                    ),
                    CollectionUiModel(
                        id = "3",
                        name = "Sport",
                        count = 0,
                        coverUrl = "",
                        filledLabel = "",
                        emptyLabel = "",
                    ),
                ),
                null,
                selectedCollectionIds = setOf("1"),
            ),
            onSaveToDefaultClick = remember { { } },
            onLoginClick = remember { { } },
            onCreateCollection = remember { {} },
            onCreateCollectionConfirm = remember { { _ -> } },
            onCreateCollectionNameChange = remember { { _ -> } },
            onCreateCollectionBack = remember { {} },
            onCreateCollectionCancel = remember { {} },
            onToggleCollection = remember { { _ -> } },
            onDeleteCollection = remember { {} },
            onRemoveFromAll = remember { {} },
            onConfirmRemoveCancel = remember { {} },
        )
    }

    /**
     * Same shape as the previous sample, but with only two collections ("1" and "2") and an empty
     * selectedCollectionIds set. No id can match, so this shows the list with nothing selected.
     * That contrasts with the one-of-three selection above.
     */
    val lambda1585957451: @Composable () -> Unit = {
        SaveSheetContent(
            saveSheetVariant = SaveSheetVariant.WithCollections(
                collections = listOf(
                    CollectionUiModel(
                        id = "1",
                        name = "Da leggere",
                        count = 0,
                        coverUrl = "",
                        filledLabel = "",
                        emptyLabel = "",
                    ),
                    CollectionUiModel(
                        id = "2",
                        name = "Economia",
                        count = 0,
                        coverUrl = "",
                        filledLabel = "",
                        emptyLabel = "",
                    ),
                ),
                null,
                selectedCollectionIds = emptySet(),
            ),
            onSaveToDefaultClick = remember { { } },
            onLoginClick = remember { { } },
            onCreateCollection = remember { {} },
            onCreateCollectionConfirm = remember { { _ -> } },
            onCreateCollectionNameChange = remember { { _ -> } },
            onCreateCollectionBack = remember { {} },
            onCreateCollectionCancel = remember { {} },
            onToggleCollection = remember { { _ -> } },
            onDeleteCollection = remember { {} },
            onRemoveFromAll = remember { {} },
            onConfirmRemoveCancel = remember { {} },
        )
    }

    /**
     * Renders NoCollections built with its default constructor arguments, so whatever defaults
     * that class declares are what this sample shows.
     */
    val lambda1044201680: @Composable () -> Unit = {
        SaveSheetContent(
            saveSheetVariant = SaveSheetVariant.NoCollections(),
            onSaveToDefaultClick = remember { { } },
            onLoginClick = remember { { } },
            onCreateCollection = remember { {} },
            onCreateCollectionConfirm = remember { { _ -> } },
            onCreateCollectionNameChange = remember { { _ -> } },
            onCreateCollectionBack = remember { {} },
            onCreateCollectionCancel = remember { {} },
            onToggleCollection = remember { { _ -> } },
            onDeleteCollection = remember { {} },
            onRemoveFromAll = remember { {} },
            onConfirmRemoveCancel = remember { {} },
        )
    }

    /**
     * Identical arguments to lambda1044201680, so it renders the same NoCollections state.
     */
    val lambda1571161584: @Composable () -> Unit = {
        SaveSheetContent(
            saveSheetVariant = SaveSheetVariant.NoCollections(),
            onSaveToDefaultClick = remember { { } },
            onLoginClick = remember { { } },
            onCreateCollection = remember { {} },
            onCreateCollectionConfirm = remember { { _ -> } },
            onCreateCollectionNameChange = remember { { _ -> } },
            onCreateCollectionBack = remember { {} },
            onCreateCollectionCancel = remember { {} },
            onToggleCollection = remember { { _ -> } },
            onDeleteCollection = remember { {} },
            onRemoveFromAll = remember { {} },
            onConfirmRemoveCancel = remember { {} },
        )
    }

    /**
     * Renders the CreateCollection variant with currentName set to an empty string, so the name
     * input starts blank. Typing goes to onCreateCollectionNameChange, which discards the text
     * here, so the field is not updated through this sample's callbacks.
     */
    val lambda187976241: @Composable () -> Unit = {
        SaveSheetContent(
            saveSheetVariant = SaveSheetVariant.CreateCollection(
                currentName = "",
            ),
            onSaveToDefaultClick = remember { { } },
            onLoginClick = remember { { } },
            onCreateCollection = remember { {} },
            onCreateCollectionConfirm = remember { { _ -> } },
            onCreateCollectionNameChange = remember { { _ -> } },
            onCreateCollectionBack = remember { {} },
            onCreateCollectionCancel = remember { {} },
            onToggleCollection = remember { { _ -> } },
            onDeleteCollection = remember { {} },
            onRemoveFromAll = remember { {} },
            onConfirmRemoveCancel = remember { {} },
        )
    }

    /**
     * Renders CreateCollection with currentName already filled in as "Da leggere", which shows the
     * input in a non-blank state, unlike lambda187976241.
     */
    val lambda1499121888: @Composable () -> Unit = {
        SaveSheetContent(
            saveSheetVariant = SaveSheetVariant.CreateCollection(
                currentName = "Da leggere",
            ),
            onSaveToDefaultClick = remember { { } },
            onLoginClick = remember { { } },
            onCreateCollection = remember { {} },
            onCreateCollectionConfirm = remember { { _ -> } },
            onCreateCollectionNameChange = remember { { _ -> } },
            onCreateCollectionBack = remember { {} },
            onCreateCollectionCancel = remember { {} },
            onToggleCollection = remember { { _ -> } },
            onDeleteCollection = remember { {} },
            onRemoveFromAll = remember { {} },
            onConfirmRemoveCancel = remember { {} },
        )
    }

    /**
     * Passes the same prefilled name and callbacks as lambda1499121888, so it renders the same
     * state.
     */
    val lambda1350608896: @Composable () -> Unit = {
        SaveSheetContent(
            saveSheetVariant = SaveSheetVariant.CreateCollection(
                currentName = "Da leggere",
            ),
            onSaveToDefaultClick = remember { { } },
            onLoginClick = remember { { } },
            onCreateCollection = remember { {} },
            onCreateCollectionConfirm = remember { { _ -> } },
            onCreateCollectionNameChange = remember { { _ -> } },
            onCreateCollectionBack = remember { {} },
            onCreateCollectionCancel = remember { {} },
            onToggleCollection = remember { { _ -> } },
            onDeleteCollection = remember { {} },
            onRemoveFromAll = remember { {} },
            onConfirmRemoveCancel = remember { {} },
        )
    }

    /**
     * Renders ConfirmRemoval for the collection with id "1" and name "Da leggere". This pair
     * matches the first collection in the WithCollections samples, so the id and the displayed
     * name agree with those samples. onRemoveFromAll and onConfirmRemoveCancel are the callbacks
     * most relevant to this state, and both are no-ops here.
     */
    val lambda1468935824: @Composable () -> Unit = {
        SaveSheetContent(
            saveSheetVariant = SaveSheetVariant.ConfirmRemoval(
                collectionId = "1",
                collectionName = "Da leggere",
            ),
            onSaveToDefaultClick = remember { { } },
            onLoginClick = remember { { } },
            onCreateCollection = remember { {} },
            onCreateCollectionConfirm = remember { { _ -> } },
            onCreateCollectionNameChange = remember { { _ -> } },
            onCreateCollectionBack = remember { {} },
            onCreateCollectionCancel = remember { {} },
            onToggleCollection = remember { { _ -> } },
            onDeleteCollection = remember { {} },
            onRemoveFromAll = remember { {} },
            onConfirmRemoveCancel = remember { {} },
        )
    }

    /**
     * Identical arguments to lambda1468935824, so it renders the same ConfirmRemoval state for
     * collection "1".
     */
    val lambda1351582640: @Composable () -> Unit = {
        SaveSheetContent(
            saveSheetVariant = SaveSheetVariant.ConfirmRemoval(
                collectionId = "1",
                collectionName = "Da leggere",
            ),
            onSaveToDefaultClick = remember { { } },
            onLoginClick = remember { { } },
            onCreateCollection = remember { {} },
            onCreateCollectionConfirm = remember { { _ -> } },
            onCreateCollectionNameChange = remember { { _ -> } },
            onCreateCollectionBack = remember { {} },
            onCreateCollectionCancel = remember { {} },
            onToggleCollection = remember { { _ -> } },
            onDeleteCollection = remember { {} },
            onRemoveFromAll = remember { {} },
            onConfirmRemoveCancel = remember { {} },
        )
    }
}
