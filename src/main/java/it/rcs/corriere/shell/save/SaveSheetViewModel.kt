/*
 * Drives the bottom sheet that saves an article to saved contents and to user collections, removes
 * it from them, and creates or renames collections. Each UI event enters through onEvent and goes
 * to a private handler. The handler updates SaveSheetState, choosing the visible variant through
 * buildVariant, and calls SavedArticleRepository inside a coroutine. It then mirrors the result
 * into BookmarkedArticleIdsStateHolder, fires tracking events and sends one-off effects such as
 * toasts, navigation or dismissal. Initialize or InitializeForRemoval has to set articleId first,
 * because most actions return early on a blank id. trackingContext and the three success signals
 * are kept across resets.
 */
package it.rcs.corriere.shell.save

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.bookmarks.holder.BookmarkedArticleIdsStateHolder
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.saved.CollectionAction
import it.rcs.corriere.core.designsystem.components.saved.CollectionNameMode
import it.rcs.corriere.core.designsystem.components.saved.SaveSheetVariant
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.saved.exception.CollectionNameAlreadyExistsException
import it.rcs.corriere.core.domain.saved.model.CollectionUiModel
import it.rcs.corriere.core.domain.saved.repository.SavedArticleRepository
import it.rcs.corriere.core.domain.tracking.common.CommonActionTracking
import it.rcs.corriere.core.domain.tracking.common.SavedContentContextHolder
import it.rcs.corriere.core.domain.tracking.common.SavedContentTrackingContext
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * appScope is used only by persistSaveOnOpen, so that save keeps running after viewModelScope is
 * cancelled; all other repository calls run in viewModelScope.
 */
class SaveSheetViewModel(
    private val repository: SavedArticleRepository,
    private val authStateHolder: AuthStateHolder,
    private val bookmarkedStateHolder: BookmarkedArticleIdsStateHolder,
    private val trackEvent: TrackEventUseCase,
    private val appScope: CoroutineScope,
    private val savedContentContextHolder: SavedContentContextHolder,
) : BaseCorriereViewModel<SaveSheetState, SaveSheetEvent, SaveSheetEffect>(SaveSheetState())
{

    /** Contesto di tracking catturato a [SaveSheetEvent.Initialize]; vive quanto lo sheet. */
    private var trackingContext: SavedContentTrackingContext? = null

    /**
     * Every SaveSheetEvent is matched exhaustively to a single handler, so adding an event means
     * adding a branch here.
     */
    override fun onEvent(event: SaveSheetEvent) {
        when (event) {
            is SaveSheetEvent.Initialize -> initialize(event.articleId, event.forceReopen)
            is SaveSheetEvent.InitializeForRemoval -> initializeForRemoval(event.articleId)
            is SaveSheetEvent.AddToCollection -> addToCollection(event.collectionId)
            is SaveSheetEvent.RemoveFromCollection -> removeFromCollection(event.collectionId)
            is SaveSheetEvent.OpenRenameCollection -> openRenameCollection(event.collectionId, event.currentName)
            SaveSheetEvent.RemoveFromSavedContents -> removeFromSavedContents()
            SaveSheetEvent.ConfirmRemoveFromCollection -> confirmRemoveFromCollection()
            SaveSheetEvent.CancelRemoveFromCollection -> cancelRemoveFromCollection()
            SaveSheetEvent.AddToSavedContents -> addToSavedContents()
            // Only an effect is sent and the state is left as it is, so the sheet still shows the
            // same content if the user comes back.
            SaveSheetEvent.NavigateToSavedCollectionsClicked -> {
                viewModelScope.launch {
                    sendEffect(SaveSheetEffect.NavigateToSavedCollections)
                }
            }

            SaveSheetEvent.CreateCollectionRequested -> openCreateCollection()
            SaveSheetEvent.OpenCreateCollectionOnly -> openCreateCollectionOnly()
            is SaveSheetEvent.NewCollectionNameChanged -> onNameChanged(event.name)
            SaveSheetEvent.ConfirmCreateCollection -> confirmCreateCollection()

            SaveSheetEvent.BackFromCreateCollection -> backFromCreateCollection()
            SaveSheetEvent.DismissDuplicateError -> dismissDuplicateError()

            SaveSheetEvent.DismissSheet -> dismissSheet()
            // Login and register requests just forward navigation effects; a later Initialize with
            // the same article reloads it because the auth change is detected there.
            SaveSheetEvent.LoginRequested -> viewModelScope.launch { sendEffect(SaveSheetEffect.NavigateToLogin) }
            SaveSheetEvent.RegisterRequested -> viewModelScope.launch { sendEffect(SaveSheetEffect.NavigateToRegister) }
        }
    }

    /**
     * Resolves the sheet variant for articleId: it captures tracking, resets the state, reads the
     * bookmark flag, then loads collections when the user is authenticated.
     */
    private fun initialize(
        articleId: String,
        forceReopen: Boolean = false
    ) {
        val currentState = state.value
        val authenticated = authStateHolder.authState.value is AuthState.Authenticated
        // True for every variant except Unauthenticated, so it records whether the current sheet
        // was built for a logged-in user.
        val currentAuthVariant = currentState.variant !is SaveSheetVariant.Unauthenticated
        val authChanged = currentAuthVariant != authenticated
        val sameArticle = currentState.articleId == articleId

        // Reopening the same article is a no-op unless auth flipped or the caller forces it. For
        // example, if the sheet shows article "a" as Unauthenticated and the user then logs in,
        // currentAuthVariant is false and authenticated is true, so authChanged is true and the
        // sheet rebuilds.
        if (sameArticle && !authChanged && !forceReopen) return

        // Cattura il contesto di tracking in modo sincrono.
        trackingContext = savedContentContextHolder.consume(articleId)

        // Wipes the previous article's collections, pending action and variant while keeping the
        // success signals, so the UI does not show stale data during loading.
        updateState { it.rebuildPreservingSignals { copy(articleId = articleId) } }

        viewModelScope.launch {
            // Guests are never shown as saved; for logged-in users the in-memory bookmarked id set
            // decides, with no repository call.
            val persisted = authenticated && bookmarkedStateHolder.ids.value.contains(articleId)
            updateState { it.copy(isSaved = persisted) }

            // Unauthenticated users get the login prompt variant, and no collection request is
            // made.
            if (!authenticated) {
                updateState {
                    it.copy(
                        variant = SaveSheetVariant.Unauthenticated
                    )
                }
                return@launch
            }

            // A failed load is logged and treated as an empty list, which buildVariant turns into
            // the NoCollections variant rather than an error state.
            val collectionsResult = runCatching { repository.listCollections() }
            collectionsResult.onFailure { error ->
                Log.e(TAG, "initialize: loadCollections failed", error)
            }
            val collections = collectionsResult.getOrDefault(emptyList())

            // The pending id and action come from the state at update time. After the rebuild
            // above they are null unless an action started in the meantime. The result is dropped
            // if another article was opened, and an open panel or confirmation is kept.
            updateState {
                when {
                    // A late result for an article the user has since left must not overwrite the
                    // newer sheet.
                    it.articleId != articleId -> it
                    // While the user is typing a collection name or confirming a removal, only the
                    // data is refreshed, so the panel they are working in is not replaced.
                    it.variant is SaveSheetVariant.CreateCollection ||
                        it.variant is SaveSheetVariant.ConfirmRemoval -> it.copy(collections = collections)
                    else -> it.copy(
                        collections = collections,
                        variant = buildVariant(
                            collections,
                            it.pendingCollectionId,
                            it.savedCollectionIds,
                            it.pendingCollectionAction,
                            it.isSaved
                        )
                    )
                }
            }
        }
    }

    /**
     * Save-on-open: salva l'articolo in "Contenuti salvati" su `appScope`, così da
     * sopravvivere alla chiusura dello sheet; se fallisce fa rollback ed emette un toast di errore.
     */
    internal fun persistSaveOnOpen(articleId: String) {
        // Unlike addToSavedContents, this does not set isSaved itself; on failure it rolls back
        // only what the sheet still shows as saved for this article.
        appScope.launch {
            runCatching { repository.saveArticle(articleId) }
                .onSuccess {
                    // Keeps the shared bookmarked id set in sync, so a later initialize for this
                    // article reads it as persisted.
                    bookmarkedStateHolder.markBookmarked(articleId)
                    trackSavePreferiti()
                }
                .onFailure { error ->
                    Log.e(TAG, "Save-on-open failed for article $articleId", error)
                    rollbackSaveOnOpen(articleId)
                    // Sent from appScope, so the error toast is still requested after the sheet's
                    // own scope is gone.
                    sendEffect(SaveSheetEffect.ShowErrorToast)
                }
        }
    }

    /** Annulla il save-on-open ottimistico se il salvataggio fallisce. */
    private fun rollbackSaveOnOpen(articleId: String) {
        updateState {
            // The rollback touches nothing if another article is now open or the sheet already
            // shows it as unsaved, so it cannot clobber a newer state.
            if (it.articleId == articleId && it.isSaved) {
                it.copy(
                    isSaved = false,
                    variant = buildVariant(
                        it.collections,
                        it.pendingCollectionId,
                        it.savedCollectionIds,
                        it.pendingCollectionAction,
                        isSaved = false
                    )
                )
            } else it
        }
    }

    /**
     * Adds the article to one collection, showing the pending ADD right away and rolling back to a
     * plain list on failure.
     */
    private fun addToCollection(collectionId: String) {
        val articleId = state.value.articleId
        if (articleId.isBlank()) return

        // Read before the call: if the article is not yet bookmarked, the repository is asked to
        // save it to saved contents as well. For example, a new article gives true, while an
        // already bookmarked one gives false.
        val needsContentsSave = !bookmarkedStateHolder.ids.value.contains(articleId)

        // Optimistic step: the chosen row is marked pending with ADD while the request runs.
        updateState {
            it.copy(
                variant = buildVariant(
                    it.collections,
                    collectionId,
                    it.savedCollectionIds,
                    CollectionAction.ADD
                ),
                pendingCollectionId = collectionId,
                pendingCollectionAction = CollectionAction.ADD
            )
        }

        // articleId and needsContentsSave were captured before launch, so the request uses the
        // values from the moment of the tap.
        viewModelScope.launch {
            runCatching {
                repository.addArticleToCollection(
                    articleId,
                    listOf(collectionId),
                    needsContentsSave
                )
            }.onSuccess {
                // The name is looked up in the state at completion time; if the collection is
                // missing or unnamed, a warning is logged and the toast gets an empty name.
                val collectionName = state.value.collections.find { it.id == collectionId }?.name
                if (collectionName.isNullOrBlank()) {
                    Log.w(TAG, "Collection $collectionId not found")
                }
                // The article counts as bookmarked after any collection add, since
                // needsContentsSave made sure it is also in saved contents.
                bookmarkedStateHolder.markBookmarked(articleId)
                trackSavePreferiti(collectionName)
                // emitSuccess also resets the sheet, clearing the pending ADD markers set above.
                emitSuccess(collectionId, collectionName.orEmpty())
            }.onFailure { error ->
                Log.e(
                    TAG,
                    "Failed to add article $articleId to collection $collectionId",
                    error
                )
                // On failure the pending id and action are cleared and the list is rebuilt;
                // isSaved comes from buildVariant's default, the current state.
                updateState {
                    it.copy(
                        variant = buildVariant(it.collections, null, it.savedCollectionIds),
                        pendingCollectionId = null,
                        pendingCollectionAction = null
                    )
                }
                sendEffect(SaveSheetEffect.ShowErrorToast)
            }
        }
    }

    /**
     * Submits the name panel for both create and rename modes.
     */
    private fun confirmCreateCollection() {
        // Ignored unless the name panel is showing.
        val variant = state.value.variant as? SaveSheetVariant.CreateCollection ?: return
        // isCreatingCollection guards against a double tap starting two requests; it is cleared by
        // resetState on success or by restoreNamePanelOnError on failure.
        if (state.value.isCreatingCollection) return
        val trimmedName = state.value.newCollectionName.trim()
        // A name of only spaces is ignored. For "  News ", "News" is sent, while the panel keeps
        // the untrimmed text the user typed.
        if (trimmedName.isBlank()) return
        updateState {
            it.copy(
                isCreatingCollection = true,
                variant = variant.copy(name = it.newCollectionName, isCreating = true, errorMessageRes = null)
            )
        }
        // Rename and create share the loading flag and the failure handling, but they call
        // different repository methods.
        if (variant.mode == CollectionNameMode.RENAME) {
            confirmRenameCollection(variant.collectionId, trimmedName)
            return
        }
        confirmCreateNewCollection(trimmedName)
    }

    /**
     * Creates the collection and, when an article is attached, adds the article to it.
     */
    private fun confirmCreateNewCollection(name: String) {
        val articleId = state.value.articleId
        // Captured before launch; when no article is attached, only the collection is created and
        // no success toast is produced.
        val hasPendingArticle = articleId.isNotBlank()

        viewModelScope.launch {
            runCatching {
                repository.createCollection(name)
            }.onSuccess { collection ->
                trackCollectionCreated(name)
                // The add is attempted only when there is an article, and a failed add does not
                // fail the creation: the collection is still reported as created, with only the
                // bookmark update skipped.
                val added = hasPendingArticle && addArticleToNewCollection(articleId, collection.id)
                if (added) {
                    bookmarkedStateHolder.markBookmarked(articleId)
                }
                // Uses the trimmed name that was sent, not the panel text.
                emitSuccess(collection.id, name)
            }.onFailure { error ->
                handleNamePanelFailure(operation = "createCollection", name = name, error = error)
            }
        }
    }

    private fun confirmRenameCollection(collectionId: String?, name: String) {
        // A rename with no target id is not sent: the panel is restored with the typed name and a
        // generic error toast is shown.
        if (collectionId.isNullOrBlank()) {
            Log.e(TAG, "confirmRenameCollection: missing collectionId")
            restoreNamePanelOnError(name, errorMessageRes = null)
            viewModelScope.launch { sendEffect(SaveSheetEffect.ShowErrorToast) }
            return
        }
        viewModelScope.launch {
            runCatching {
                repository.updateCollection(collectionId, name)
            }.onSuccess {
                // A rename bumps only createdCollectionSignal, so observers can reload
                // collections, and shows no success toast, unlike emitSuccess.
                updateState { it.copy(createdCollectionSignal = it.createdCollectionSignal + 1) }
                resetState()
            }.onFailure { error ->
                handleNamePanelFailure(operation = "updateCollection", name = name, error = error)
            }
        }
    }

    /**
     * Returns true only if the add call did not throw; a failure is logged and reported as false,
     * never rethrown.
     */
    private suspend fun addArticleToNewCollection(articleId: String, collectionId: String): Boolean {
        // Recomputed here rather than reused from the caller, because the create call may have
        // taken a while.
        val needsContentsSave = !bookmarkedStateHolder.ids.value.contains(articleId)
        val result = runCatching {
            repository.addArticleToCollection(articleId, listOf(collectionId), needsContentsSave)
        }
        if (result.isFailure) {
            Log.e(TAG, "Failed to add article to new collection $collectionId", result.exceptionOrNull())
        }
        return result.isSuccess
    }

    /**
     * The action name is built from the slug of the collection name, while the params receive the
     * raw name.
     */
    private fun trackCollectionCreated(name: String) {
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = CommonActionTracking.nuovaRaccoltaSalvaAction(CommonActionTracking.slug(name)),
                params = CommonActionTracking.nuovaRaccoltaSalvaParams(name),
            )
        )
    }

    /**
     * Incrementa [SaveSheetState.createdCollectionSignal] e, se c'è un articolo, il signal
     * e il contenuto del toast di successo; poi resetta il pannello.
     */
    private fun emitSuccess(collectionId: String, collectionName: String) {
        // Read at completion: the success toast is raised only when an article was attached.
        // Creating from OpenCreateCollectionOnly bumps just createdCollectionSignal.
        val hasPendingArticle = state.value.articleId.isNotBlank()
        updateState {
            it.copy(
                createdCollectionSignal = it.createdCollectionSignal + 1,
                successToastSignal = if (hasPendingArticle) it.successToastSignal + 1 else it.successToastSignal,
                successToast = if (hasPendingArticle) SaveSuccessToast(collectionId, collectionName) else it.successToast,
            )
        }
        // The reset comes after the signals are updated; rebuildPreservingSignals carries them
        // over, so the increments survive the wipe.
        resetState()
    }

    /**
     * Gestisce i fallimenti del pannello create/rename. Sui duplicati mostra l'errore
     * inline; su errori generici lascia il pannello aperto col nome e mostra un toast di errore.
     */
    private fun handleNamePanelFailure(operation: String, name: String, error: Throwable) {
        // A duplicate name shows an inline error from a string resource with no toast; any other
        // failure clears the inline error and sends the generic error toast.
        when (error) {
            is CollectionNameAlreadyExistsException -> {
                Log.w(TAG, "$operation: duplicate collection name '$name'")
                restoreNamePanelOnError(
                    name = name,
                    errorMessageRes = R.string.save_sheet_create_duplicate_error,
                )
            }

            else -> {
                Log.e(TAG, "$operation failed for collection '$name'", error)
                restoreNamePanelOnError(name = name, errorMessageRes = null)
                viewModelScope.launch { sendEffect(SaveSheetEffect.ShowErrorToast) }
            }
        }
    }

    /**
     * Puts the name panel back in its non-loading form with the given name, so the user can fix it
     * and retry.
     */
    private fun restoreNamePanelOnError(name: String, errorMessageRes: Int?) {
        updateState {
            val panel = it.variant as? SaveSheetVariant.CreateCollection
            // If the variant is no longer a name panel, the panel is rebuilt in CREATE mode with
            // no collection id, so a failed rename reopened this way would later be submitted as a
            // create.
            val mode = panel?.mode ?: CollectionNameMode.CREATE
            val collectionId = panel?.collectionId
            it.copy(
                isCreatingCollection = false,
                newCollectionName = name,
                variant = SaveSheetVariant.CreateCollection(
                    name = name,
                    isCreating = false,
                    mode = mode,
                    collectionId = collectionId,
                    errorMessageRes = errorMessageRes,
                )
            )
        }
    }

    /**
     * Opens straight into the "remove from all saved" confirmation, assuming the article is saved;
     * it neither skips repeated calls nor captures a tracking context as initialize does.
     */
    private fun initializeForRemoval(articleId: String) {
        updateState {
            it.rebuildPreservingSignals {
                copy(
                    articleId = articleId,
                    isSaved = true,
                    variant = SaveSheetVariant.ConfirmRemoval(collectionId = null, collectionName = "")
                )
            }
        }

        // Guests still see the confirmation, but no collections are requested.
        if (authStateHolder.authState.value !is AuthState.Authenticated) return

        // Collections are only stored and the variant stays ConfirmRemoval; they matter if the
        // user cancels, because cancelRemoveFromCollection builds the list from them.
        viewModelScope.launch {
            val collections = runCatching {
                repository.listCollections()
            }.onFailure { error ->
                Log.e(TAG, "initializeForRemoval: loadCollections failed", error)
            }.getOrDefault(emptyList())

            // Drops the result if the sheet has switched to another article meanwhile.
            if (state.value.articleId == articleId) {
                updateState { it.copy(collections = collections) }
            }
        }
    }

    /**
     * Tracks the panel opening, then resets everything but the signals, so no article is attached
     * and a confirmed create will not add one.
     */
    private fun openCreateCollectionOnly() {
        trackNuovaRaccolta()
        updateState {
            it.rebuildPreservingSignals {
                copy(variant = SaveSheetVariant.CreateCollection(""))
            }
        }
    }

    /**
     * Opens the name panel in RENAME mode. newCollectionName is prefilled so that confirming
     * without edits sends the current name, and typing the same text is ignored by onNameChanged.
     * No tracking is fired.
     */
    private fun openRenameCollection(collectionId: String, currentName: String) {
        updateState {
            it.rebuildPreservingSignals {
                copy(
                    newCollectionName = currentName,
                    variant = SaveSheetVariant.CreateCollection(
                        name = currentName,
                        mode = CollectionNameMode.RENAME,
                        collectionId = collectionId,
                    )
                )
            }
        }
    }

    /**
     * Only asks for confirmation; nothing changes on the server until ConfirmRemoveFromCollection.
     */
    private fun removeFromCollection(collectionId: String) {
        val current = state.value
        if (current.articleId.isBlank()) return
        // Silently ignored when the id is not in the loaded list or the collection has no name,
        // because the dialog needs a name to show.
        val collection = current.collections.find { it.id == collectionId } ?: return
        val collectionName = collection.name ?: return

        updateState {
            it.copy(
                variant = SaveSheetVariant.ConfirmRemoval(
                    collectionId = collectionId,
                    collectionName = collectionName
                )
            )
        }
    }

    /**
     * A null collectionId is what confirmRemoveFromCollection reads as removal from all saved
     * contents; the empty name is never displayed for that path.
     */
    private fun removeFromSavedContents() {
        if (state.value.articleId.isBlank()) return

        updateState {
            it.copy(variant = SaveSheetVariant.ConfirmRemoval(collectionId = null, collectionName = ""))
        }
    }

    /**
     * Not optimistic: isSaved and the variant change only after the repository confirms, and a
     * failure leaves the state untouched apart from the toast.
     */
    private fun addToSavedContents() {
        val articleId = state.value.articleId
        if (articleId.isBlank()) return

        viewModelScope.launch {
            runCatching {
                repository.saveArticle(articleId)
            }.onSuccess {
                bookmarkedStateHolder.markBookmarked(articleId)
                trackSavePreferiti()
                updateState {
                    it.copy(
                        isSaved = true,
                        variant = buildVariant(
                            it.collections,
                            it.pendingCollectionId,
                            it.savedCollectionIds,
                            it.pendingCollectionAction,
                            isSaved = true
                        )
                    )
                }
            }.onFailure { error ->
                Log.e(TAG, "Failed to re-save article $articleId to saved contents", error)
                sendEffect(SaveSheetEffect.ShowErrorToast)
            }
        }
    }

    /**
     * The collectionId stored in the confirmation variant picks the path: null means all saved
     * contents, otherwise that one collection.
     */
    private fun confirmRemoveFromCollection() {
        val confirmRemoval = state.value.variant as? SaveSheetVariant.ConfirmRemoval ?: return
        val collectionId = confirmRemoval.collectionId
        if (collectionId == null) {
            confirmRemoveFromAllSaved()
        } else {
            confirmRemoveFromSpecificCollection(collectionId)
        }
    }

    /**
     * Removes the article from saved contents entirely and then closes the sheet through the
     * effect.
     */
    private fun confirmRemoveFromAllSaved() {
        val articleId = state.value.articleId
        if (articleId.isBlank()) return

        viewModelScope.launch {
            runCatching {
                repository.removeArticle(articleId)
            }.onSuccess {
                bookmarkedStateHolder.markUnbookmarked(articleId)
                // The reset happens before the effect, so the closing sheet no longer holds this
                // article.
                resetState()
                sendEffect(SaveSheetEffect.DismissAndShowRemoveFromSavedContentsToast(articleId))
            }.onFailure { error ->
                Log.e(TAG, "Failed to remove article $articleId from saved contents", error)
                updateState {
                    // On failure the user goes back to the list built from the loaded collections,
                    // with no pending row.
                    it.copy(variant = buildVariant(it.collections, null, it.savedCollectionIds))
                }
                sendEffect(SaveSheetEffect.ShowErrorToast)
            }
        }
    }

    /**
     * Mirrors addToCollection with REMOVE: the row shows as pending while the request runs.
     */
    private fun confirmRemoveFromSpecificCollection(collectionId: String) {
        val articleId = state.value.articleId
        if (articleId.isBlank()) return

        updateState {
            it.copy(
                variant = buildVariant(
                    it.collections,
                    collectionId,
                    it.savedCollectionIds,
                    CollectionAction.REMOVE
                ),
                pendingCollectionId = collectionId,
                pendingCollectionAction = CollectionAction.REMOVE
            )
        }

        viewModelScope.launch {
            runCatching {
                repository.removeArticleFromCollection(articleId, listOf(collectionId))
            }.onSuccess {
                // Looked up before resetState clears the collections; otherwise the toast would
                // always get an empty name.
                val collectionName = state.value.collections.find { it.id == collectionId }?.name
                if (collectionName.isNullOrBlank()) {
                    Log.w(TAG, "Collection $collectionId not found after remove")
                }
                resetState()
                sendEffect(SaveSheetEffect.DismissAndShowRemoveSuccessToast(collectionName.orEmpty()))
            }.onFailure { error ->
                Log.e(TAG, "Failed to remove article $articleId from collection $collectionId", error)
                // Rolls back the optimistic pending REMOVE so the row shows its normal state
                // again.
                updateState {
                    it.copy(
                        variant = buildVariant(
                            it.collections,
                            null,
                            it.savedCollectionIds
                        ),
                        pendingCollectionId = null,
                        pendingCollectionAction = null
                    )
                }
                sendEffect(SaveSheetEffect.ShowErrorToast)
            }
        }
    }

    /**
     * Leaves the confirmation by rebuilding the list from the stored collections and pending
     * values; with no collections loaded, this gives NoCollections.
     */
    private fun cancelRemoveFromCollection() {
        updateState {
            it.copy(
                variant = buildVariant(
                    it.collections,
                    it.pendingCollectionId,
                    it.savedCollectionIds,
                    it.pendingCollectionAction
                )
            )
        }
    }

    /** Chiude il banner errore duplicato; il nome digitato resta. */
    private fun dismissDuplicateError() {
        // No-op unless the name panel is showing with an error; the panel captured here is copied,
        // so the typed name is kept.
        val panel = state.value.variant as? SaveSheetVariant.CreateCollection ?: return
        if (panel.errorMessageRes == null) return
        updateState {
            it.copy(variant = panel.copy(errorMessageRes = null))
        }
    }

    /**
     * Unlike openCreateCollectionOnly, this keeps the article and collections, so a confirmed
     * create also adds the current article, and the last typed name is prefilled.
     */
    private fun openCreateCollection() {
        trackNuovaRaccolta()
        updateState {
            it.copy(variant = SaveSheetVariant.CreateCollection(it.newCollectionName))
        }
    }

    /**
     * Tracking del salvataggio. Usa il contesto catturato a [SaveSheetEvent.Initialize]
     * (vuoto se assente); `nomeRaccolta` è presente solo per l'aggiunta a una raccolta.
     */
    private fun trackSavePreferiti(nomeRaccolta: String? = null) {
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = CommonActionTracking.salvaPreferitiAction(),
                params = CommonActionTracking.salvaPreferitiParams(
                    content = trackingContext ?: SavedContentTrackingContext.EMPTY,
                    nomeRaccolta = nomeRaccolta,
                ),
            )
        )
    }

    /** Tracking dell'apertura del pannello nuova raccolta. */
    private fun trackNuovaRaccolta() {
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = CommonActionTracking.nuovaRaccoltaAction(),
                params = CommonActionTracking.nuovaRaccoltaParams(),
            )
        )
    }

    /**
     * Returns to the list and keeps pendingCollectionId, but passes a null action, so the row is
     * no longer shown as pending add or remove.
     */
    private fun backFromCreateCollection() {
        updateState {
            it.copy(
                variant = buildVariant(
                    it.collections,
                    it.pendingCollectionId,
                    it.savedCollectionIds,
                    null
                )
            )
        }
    }

    /**
     * Only edits the name while the panel is open; identical text is ignored, which is what keeps
     * the error banner visible until the name really changes.
     */
    private fun onNameChanged(name: String) {
        val currentVariant = state.value.variant as? SaveSheetVariant.CreateCollection ?: return
        if (name == state.value.newCollectionName) return

        updateState {
            it.copy(
                newCollectionName = name,
                variant = currentVariant.copy(
                    name = name,
                    // Il banner d'errore si azzera solo quando il nome cambia.
                    errorMessageRes = null
                )
            )
        }
    }

    /**
     * The state is cleared synchronously, before the effect coroutine runs, so a quick reopen
     * starts clean.
     */
    private fun dismissSheet() {
        resetState()
        viewModelScope.launch {
            sendEffect(SaveSheetEffect.Dismiss)
        }
    }

    /**
     * Clearing trackingContext makes later tracking fall back to SavedContentTrackingContext.EMPTY
     * until the next Initialize captures a new one.
     */
    private fun resetState() {
        trackingContext = null
        updateState { it.rebuildPreservingSignals() }
    }

    /**
     * Costruisce uno stato azzerato preservando i signal di successo
     * ([SaveSheetState.createdCollectionSignal], [SaveSheetState.successToastSignal] e
     * [SaveSheetState.successToast]).
     */
    private fun SaveSheetState.rebuildPreservingSignals(
        build: SaveSheetState.() -> SaveSheetState = { this },
    ): SaveSheetState = SaveSheetState()
        .build()
        .copy(
            createdCollectionSignal = createdCollectionSignal,
            successToastSignal = successToastSignal,
            successToast = successToast,
        )

    /**
     * An empty list always gives NoCollections, and the pending id and action are dropped.
     * Otherwise WithCollections carries them. For example, with two collections, pendingId "c1"
     * and ADD, row "c1" is shown as being added.
     */
    private fun buildVariant(
        collectionList: List<CollectionUiModel>,
        pendingId: String?,
        savedIds: Set<String>,
        pendingAction: CollectionAction? = null,
        isSaved: Boolean = state.value.isSaved
    ): SaveSheetVariant = if (collectionList.isEmpty()) {
        SaveSheetVariant.NoCollections(isSaved = isSaved)
    } else {
        SaveSheetVariant.WithCollections(
            collections = collectionList,
            pendingCollectionId = pendingId,
            savedCollectionIds = savedIds,
            pendingCollectionAction = pendingAction,
            isSaved = isSaved
        )
    }

    /**
     * TAG labels every Log call made by this class.
     */
    private companion object {
        const val TAG = "SaveSheetViewModel"
    }
}
