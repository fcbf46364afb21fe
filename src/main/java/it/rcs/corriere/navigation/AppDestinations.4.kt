package it.rcs.corriere.navigation

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import it.rcs.corriere.core.designsystem.components.BottomSheetTopBar
import it.rcs.corriere.core.designsystem.components.CorriereModalBottomSheet
import it.rcs.corriere.core.designsystem.components.saved.SaveSheetContent
import it.rcs.corriere.core.designsystem.components.saved.SaveSheetVariant
import it.rcs.corriere.shell.save.SaveSheetEvent
import it.rcs.corriere.shell.save.SaveSheetViewModel
import it.rcs.corriere.shell.save.saveSheetDismissEvent

/**
 * Shows the save sheet and turns every user action in it into a SaveSheetEvent for
 * saveSheetViewModel; onClosed only hides the sheet on the caller's side.
 */
@Composable
private fun SavedCollectionsSaveSheet(
    saveSheetViewModel: SaveSheetViewModel,
    variant: SaveSheetVariant,
    contextAwareDismiss: Boolean,
    onClosed: () -> Unit,
) {
    // Close from the top bar: when context-aware, the event depends on the variant and the
    // sheet is only closed right away for a plain dismiss.
    val onTopBarClose = remember(contextAwareDismiss, variant, onClosed, saveSheetViewModel) {
        {
            // Only a DismissSheet result closes the sheet here; any other event from
            // saveSheetDismissEvent is just forwarded, and the sheet stays open.
            val event = if (contextAwareDismiss) {
                saveSheetDismissEvent(variant)
            } else {
                SaveSheetEvent.DismissSheet
            }
            // onClosed runs before the event reaches the view model, in the same order as
            // onSheetDismiss.
            if (event is SaveSheetEvent.DismissSheet) {
                onClosed()
            }
            saveSheetViewModel.onEvent(event = event)
        }
    }
    // Dismissing the sheet itself always closes it.
    val onSheetDismiss = remember(onClosed, saveSheetViewModel) {
        {
            onClosed()
            saveSheetViewModel.onEvent(event = SaveSheetEvent.DismissSheet)
        }
    }
    // With skipPartiallyExpanded the sheet opens fully, with no half-height stop. With no drag
    // handle, it closes through the top bar or a dismiss request.
    CorriereModalBottomSheet(
        onDismissRequest = onSheetDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = MaterialTheme.colorScheme.surface,
        dragHandle = null,
    ) {
        BottomSheetTopBar(onTopBarClose, true)
        // Each callback is remembered with the view model as its key. SaveSheetContent gets the
        // same lambda instances on every recomposition until the view model changes.
        SaveSheetContent(
            variant = variant,
            onModalLoginRequested = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.LoginRequested) } },
            onModalRegisterRequested = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.RegisterRequested) } },
            onCreateNewCollectionRequested = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.CreateCollectionRequested) } },
            onCollectionRowActionRequested = remember(saveSheetViewModel) { { sectionName -> saveSheetViewModel.onEvent(event = SaveSheetEvent.AddToCollection(sectionName)) } },
            onMySavedCollectionsRowActionRequested = remember(saveSheetViewModel) { { sectionName -> saveSheetViewModel.onEvent(event = SaveSheetEvent.RemoveFromCollection(sectionName)) } },
            onMySavedContentsRemoveRequested = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.RemoveFromSavedContents) } },
            onMySavedContentsCreateRequested = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.AddToSavedContents) } },
            onNewCollectionNameChange = remember(saveSheetViewModel) { { name -> saveSheetViewModel.onEvent(event = SaveSheetEvent.NewCollectionNameChanged(name)) } },
            onConfirmCreateCollection = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.ConfirmCreateCollection) } },
            onConfirmRemoveFromCollection = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.ConfirmRemoveFromCollection) } },
            onCancelRemoveFromCollection = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.CancelRemoveFromCollection) } },
            onNavigateSavedCollections = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.NavigateToSavedCollectionsClicked) } },
            onDismissDuplicateSnackbar = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.DismissDuplicateError) } },
        )
    }
}
