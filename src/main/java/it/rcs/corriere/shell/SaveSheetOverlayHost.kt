/*
 * Hosts the app-wide save sheet as a composable driven by two view models. The navigation state
 * supplies the article id and the removal mode, and a keyed save-sheet view model supplies the
 * sheet variant and its one-shot effects. Each open initialises that view model. Its effects are
 * collected into navigation changes and a feedback toast, which stays for a fixed time even after
 * the sheet is gone. Overlay coordinator effects are collected for the current article. The sheet
 * is composed only while an article id is set, and its callbacks forward user actions to the view
 * model as save-sheet events.
 */
package it.rcs.corriere.shell

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.designsystem.components.BottomSheetTopBar
import it.rcs.corriere.core.designsystem.components.CorriereModalBottomSheet
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.saved.FeedbackToastPill
import it.rcs.corriere.core.designsystem.components.saved.SaveSheetContent
import it.rcs.corriere.core.designsystem.components.saved.ToastVariant
import it.rcs.corriere.core.designsystem.theme.Spacing
import kotlinx.coroutines.delay
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.shell.overlay.OverlayCoordinator
import it.rcs.corriere.shell.save.SaveSheetEvent
import it.rcs.corriere.shell.save.SaveSheetViewModel
import it.rcs.corriere.shell.save.saveSheetDismissEvent
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * How long the feedback pill stays before it is cleared, unless the error toast's own dismiss
 * clears it first.
 */
private const val SAVE_SHEET_TOAST_DURATION_MS = 3_000L
private const val SAVE_SHEET_VIEW_MODEL_KEY = "app_save_sheet"

/**
 * App-wide save sheet, opened by [AppNavigationEvent.OpenSaveSheet] /
 * [AppNavigationEvent.OpenSaveSheetForRemoval] and closed by [AppNavigationEvent.CloseSaveSheet].
 * The sheet's effects are routed by [SaveSheetEffectCollector]; a force-close of all sheets from
 * the [OverlayCoordinator] closes it through [SaveSheetOverlayEffectCollector].
 */
@Composable
fun SaveSheetOverlayHost(appNavigationViewModel: AppNavigationViewModel) {
    val navigationState by appNavigationViewModel.state.collectAsStateWithLifecycle()
    // Keyed, so the app-wide sheet does not share its view model (and its one-shot effects) with
    // the sheets of the saved collections screen, which live in the same ViewModelStoreOwner.
    val saveSheetViewModel: SaveSheetViewModel = koinViewModel(key = SAVE_SHEET_VIEW_MODEL_KEY)
    val saveSheetState by saveSheetViewModel.state.collectAsStateWithLifecycle()
    val overlayCoordinator: OverlayCoordinator = koinInject()
    val context = LocalContext.current

    val articleId = navigationState.saveSheetArticleId
    val isForRemoval = navigationState.saveSheetIsForRemoval

    // Each open (a new article, or the same article in the other mode) initialises the sheet.
    LaunchedEffect(articleId, isForRemoval) {
        // A null id means no sheet is open, so nothing is sent; a later open changes the keys and
        // relaunches the effect.
        if (articleId != null) {
            saveSheetViewModel.onEvent(
                if (isForRemoval) {
                    SaveSheetEvent.InitializeForRemoval(articleId)
                } else {
                    SaveSheetEvent.Initialize(articleId)
                },
            )
        }
    }

    // Feedback pill shown after the sheet closes; it outlives the sheet for a few seconds.
    var toast by remember { mutableStateOf<ToastVariant?>(null) }
    // Read during composition and handed to the collector, but it is not a key of the effect
    // below, so the collector keeps the value it had when the collection started.
    val savedContentsName = context.getString(R.string.save_sheet_saved_header)
    // Keyed only on the two view models, so the collection is not restarted by sheet opens, mode
    // changes or toast changes.
    LaunchedEffect(saveSheetViewModel, appNavigationViewModel) {
        saveSheetViewModel.effect.collect(
            SaveSheetEffectCollector(
                appNavigationViewModel = appNavigationViewModel,
                onShowRemoveToast = { name -> toast = ToastVariant.Removed(collectionName = name) },
                savedContentsName = savedContentsName,
                onShowErrorToast = { toast = ToastVariant.Error(onDismiss = { toast = null }) },
            ),
        )
    }
    // If the toast changes during the delay, Compose cancels this run and starts a new one, so the
    // new toast gets the full duration before it is set back to null.
    LaunchedEffect(toast) {
        if (toast != null) {
            delay(SAVE_SHEET_TOAST_DURATION_MS)
            toast = null
        }
    }
    // The pill is composed ahead of the early return on a null article, which is how it stays
    // visible after the sheet has closed.
    toast?.let { variant ->
        Box(Modifier.fillMaxSize()) {
            FeedbackToastPill(
                variant = variant,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(bottom = Spacing.lg),
            )
        }
    }

    // Restarted whenever the article id changes, so the collector always holds the current id,
    // null included when no sheet is open.
    LaunchedEffect(overlayCoordinator, articleId) {
        overlayCoordinator.effects.collect(
            SaveSheetOverlayEffectCollector(articleId, appNavigationViewModel),
        )
    }

    // Nothing below is composed without an article, so the sheet leaves composition as soon as the
    // navigation state clears the id.
    if (articleId == null) return

    val variant = saveSheetState.variant
    // Remembered per variant, so the close button always sends the dismiss event that matches the
    // variant on screen.
    val onClose = remember(variant, saveSheetViewModel) {
        {
            // Stacked variants (create collection, confirm removal) step back instead of closing;
            // a plain dismiss reaches the navigation state through SaveSheetEffect.Dismiss.
            saveSheetViewModel.onEvent(saveSheetDismissEvent(variant))
        }
    }
    // Runs on the sheet's own dismiss request and tells both sides: the navigation state drops the
    // article id, and the view model is told the sheet is gone.
    val onSheetDismiss = remember(saveSheetViewModel, appNavigationViewModel) {
        {
            appNavigationViewModel.onEvent(AppNavigationEvent.CloseSaveSheet)
            saveSheetViewModel.onEvent(SaveSheetEvent.DismissSheet)
        }
    }
    // skipPartiallyExpanded opens the sheet fully expanded, and the empty dragHandle draws no
    // handle, leaving the top bar as the visible close control.
    CorriereModalBottomSheet(
        onDismissRequest = onSheetDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = MaterialTheme.colorScheme.surface,
        dragHandle = {},
    ) {
        BottomSheetTopBar(onClose, true)
        // Each callback is remembered against the view model only, so it keeps its identity across
        // recompositions, and each one maps a single user action to a single SaveSheetEvent.
        SaveSheetContent(
            variant = variant,
            onLoginClick = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(SaveSheetEvent.LoginRequested) } },
            onRegisterClick = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(SaveSheetEvent.RegisterRequested) } },
            onCreateCollectionRequested = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(SaveSheetEvent.CreateCollectionRequested) } },
            onAddToCollection = remember(saveSheetViewModel) { { collectionId -> saveSheetViewModel.onEvent(SaveSheetEvent.AddToCollection(collectionId)) } },
            onRemoveFromCollection = remember(saveSheetViewModel) { { collectionId -> saveSheetViewModel.onEvent(SaveSheetEvent.RemoveFromCollection(collectionId)) } },
            onRemoveFromSavedContents = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(SaveSheetEvent.RemoveFromSavedContents) } },
            onAddToSavedContents = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(SaveSheetEvent.AddToSavedContents) } },
            onNameChange = remember(saveSheetViewModel) { { name -> saveSheetViewModel.onEvent(SaveSheetEvent.NewCollectionNameChanged(name)) } },
            onConfirmCreate = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(SaveSheetEvent.ConfirmCreateCollection) } },
            onConfirmRemove = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(SaveSheetEvent.ConfirmRemoveFromCollection) } },
            onCancelRemove = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(SaveSheetEvent.CancelRemoveFromCollection) } },
            onSavedCollectionsClick = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(SaveSheetEvent.NavigateToSavedCollectionsClicked) } },
            onDismissDuplicateError = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(SaveSheetEvent.DismissDuplicateError) } },
        )
    }
}
