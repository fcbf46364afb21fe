/*
 * Applies save-sheet effects to three Compose states owned by the caller: create sheet shown, save
 * sheet shown and article pending save. For some effects it also calls a view model. Each branch
 * only writes values, and effects that no branch matches change nothing.
 */
package it.rcs.corriere.navigation

import androidx.compose.runtime.MutableState

import it.rcs.corriere.feature.savedcollections.SavedCollectionsEvent
import it.rcs.corriere.feature.savedcollections.SavedCollectionsViewModel
import it.rcs.corriere.shell.save.SaveSheetEffect
import it.rcs.corriere.shell.save.SaveSheetEvent
import it.rcs.corriere.shell.save.SaveSheetViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Translates [SaveSheetEffect] emissions into the sheet visibility and
 * pending-article state of the saved collections screen.
 */
internal class SavedCollectionsEffectCollector(
    private val collectionsViewModel: SavedCollectionsViewModel,
    private val saveSheetViewModel: SaveSheetViewModel,
    private val showCreateSheet: MutableState<Boolean>,
    private val showSaveSheet: MutableState<Boolean>,
    private val pendingSaveArticleId: MutableState<String?>,
) : FlowCollector<SaveSheetEffect> {
    override suspend fun emit(value: SaveSheetEffect) {
        when (value) {
            // Closes both sheets but keeps pendingSaveArticleId, unlike the two removal effects
            // below.
            SaveSheetEffect.Dismiss -> {
                showCreateSheet.value = false
                showSaveSheet.value = false
            }
            is SaveSheetEffect.DismissAndShowRemoveFromSavedContentsToast -> {
                // Leaves showCreateSheet untouched, so only the save sheet closes.
                showSaveSheet.value = false
                pendingSaveArticleId.value = null
                // Tell the collections VM the article is no longer saved.
                collectionsViewModel.onEvent(
                    SavedCollectionsEvent.ArticleRemovedFromSaved(value.articleId),
                )
            }
            is SaveSheetEffect.DismissAndShowRemoveSuccessToast -> {
                // Clears all three states and, unlike the previous case, tells no view model.
                showCreateSheet.value = false
                showSaveSheet.value = false
                pendingSaveArticleId.value = null
            }
            SaveSheetEffect.NavigateToSavedCollections -> {
                // First dismisses through the save-sheet view model, then hides both sheets here.
                // The pending article id is kept.
                saveSheetViewModel.onEvent(SaveSheetEvent.DismissSheet)
                showCreateSheet.value = false
                showSaveSheet.value = false
            }
            // The other effects leave the sheets as they are.
            else -> Unit
        }
    }
}
