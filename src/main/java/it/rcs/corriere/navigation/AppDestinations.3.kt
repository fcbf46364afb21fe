package it.rcs.corriere.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.domain.saved.BookmarkedArticleIdsObserver
import it.rcs.corriere.feature.savedcollections.SavedCollectionsEvent
import it.rcs.corriere.feature.savedcollections.SavedCollectionsScreen
import it.rcs.corriere.feature.savedcollections.SavedCollectionsTab
import it.rcs.corriere.feature.savedcollections.SavedCollectionsViewModel
import it.rcs.corriere.shell.save.SaveSheetEffect
import it.rcs.corriere.shell.save.SaveSheetEvent
import it.rcs.corriere.shell.save.SaveSheetViewModel
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Suppress("LongMethod")
@Composable
fun SavedCollectionsDestination(
    onNavigateBack: () -> Unit,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    initialTab: SavedCollectionsTab = SavedCollectionsTab.ALL,
    isEmbedded: Boolean = false,
    onNavigateToSettings: () -> Unit = {},
) {
    // One save-sheet view model serves both sheets, so the state's variant decides what either
    // sheet shows.
    val saveSheetViewModel: SaveSheetViewModel = koinViewModel()
    val viewModel: SavedCollectionsViewModel = koinViewModel()
    val bookmarkedArticleIdsObserver: BookmarkedArticleIdsObserver = koinInject()
    val saveSheetState by saveSheetViewModel.state.collectAsStateWithLifecycle()
    // Id degli articoli salvati.
    val bookmarkedIds by bookmarkedArticleIdsObserver.ids.collectAsStateWithLifecycle()
    var showCreateSheet by remember { mutableStateOf(false) }
    // Sheet "salva in collezione", aperto dal salvataggio di una card.
    var showSaveSheet by remember { mutableStateOf(false) }
    var pendingSaveArticleId by remember { mutableStateOf<String?>(null) }

    // Effetti del save-sheet: gestiamo solo CollectionCreated.
    LaunchedEffect(saveSheetViewModel) {
        // Runs as long as this view model stays in composition. Effects other than
        // CollectionCreated are dropped.
        saveSheetViewModel.effect.collect { effect ->
            when (effect) {
                is SaveSheetEffect.CollectionCreated -> {
                    showCreateSheet = false
                    // La creazione chiude anche il sheet "salva".
                    showSaveSheet = false
                    pendingSaveArticleId = null
                    viewModel.onEvent(SavedCollectionsEvent.CollectionCreated)
                }
                else -> Unit
            }
        }
    }

    // Se l'articolo in attesa non è tra i salvati, chiudi il sheet "salva" e resetta.
    val pendingId = pendingSaveArticleId
    // Keyed on both the pending id and the bookmark set. It reruns when either changes, and reads
    // the live state instead of the captured key.
    LaunchedEffect(pendingId, bookmarkedIds) {
        val articleId = pendingSaveArticleId
        // The save sheet stays open only while its article is among the bookmarked ids. If the
        // article is missing or gets removed, the sheet closes and the pending id is cleared.
        if (showSaveSheet && articleId != null && articleId !in bookmarkedIds) {
            showSaveSheet = false
            pendingSaveArticleId = null
        }
    }

    // SaveSheetState espone `createdCollectionSignal`: quando cambia rispetto all'ultimo
    // valore gestito si chiudono i sheet e si aggiornano le collezioni.
    val createdSignal = saveSheetState.createdCollectionSignal
    // Seeded with the signal's value at first composition, so a value already present then is not
    // taken as a new creation. Only later changes close the sheets.
    var lastHandledCreatedSignal by remember { mutableIntStateOf(createdSignal) }
    LaunchedEffect(createdSignal) {
        // Compares the current state with the last handled value, so a recomposition that sees the
        // same signal does nothing.
        if (saveSheetState.createdCollectionSignal != lastHandledCreatedSignal) {
            lastHandledCreatedSignal = saveSheetState.createdCollectionSignal
            showCreateSheet = false
            showSaveSheet = false
            pendingSaveArticleId = null
            viewModel.onEvent(SavedCollectionsEvent.CollectionCreated)
        }
    }

    // Each callback sends its event before setting the flag, so the variant is updated by the time
    // the sheet is composed.
    SavedCollectionsScreen(
        onNavigateBack = onNavigateBack,
        onCreateCollection = {
            saveSheetViewModel.onEvent(SaveSheetEvent.OpenCreateCollectionOnly)
            showCreateSheet = true
        },
        // Tap ✎ di una collezione: apre il sheet di rinomina.
        onRenameCollection = { collectionId, currentName ->
            saveSheetViewModel.onEvent(
                SaveSheetEvent.OpenRenameCollection(
                    collectionId = collectionId,
                    currentName = currentName,
                ),
            )
            showCreateSheet = true
        },
        onSaveArticle = { articleId ->
            // Apre il sheet "salva in collezione" sull'articolo della card.
            saveSheetViewModel.onEvent(
                SaveSheetEvent.Initialize(articleId, true),
            )
            pendingSaveArticleId = articleId
            showSaveSheet = true
        },
        // Tap su una card → dettaglio articolo; il secondo argomento diventa il sourceLabel.
        onOpenArticle = { contentUrl, shelf ->
            onNavigationEvent(
                AppNavigationEvent.NavigateToArticleDetail(
                    articleId = contentUrl,
                    sourceLabel = shelf,
                ),
            )
        },
        // Tap su una collezione → dettaglio collezione.
        onOpenCollection = { collectionId, collectionName ->
            onNavigationEvent(
                AppNavigationEvent.NavigateToCollectionDetail(
                    collectionId = collectionId,
                    collectionName = collectionName,
                ),
            )
        },
        initialTab = initialTab,
        isEmbedded = isEmbedded,
        onNavigateToSettings = onNavigateToSettings,
    )

    // Sheet di creazione / rinomina collezione.
    if (showCreateSheet) {
        SavedCollectionsSaveSheet(
            saveSheetViewModel,
            saveSheetState.variant,
            false,
            { showCreateSheet = false },
        )
    }
    // Sheet "salva in collezione".
    if (showSaveSheet) {
        SavedCollectionsSaveSheet(
            saveSheetViewModel,
            saveSheetState.variant,
            true,
            {
                // Clearing the pending id keeps the bookmark check from acting on an article whose
                // sheet is already gone.
                showSaveSheet = false
                pendingSaveArticleId = null
            },
        )
    }
}
