/*
 * Renders one collection card in a lazy list: invoke takes the item at the given index, treats its
 * context menu as open only when contextMenuCollectionId equals its id, and binds the callbacks to
 * that item as no-argument actions before handing them to CollectionCard. A null
 * contextMenuCollectionId leaves every menu closed.
 */
package it.rcs.corriere.feature.savedcollections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import it.rcs.corriere.core.domain.saved.model.CollectionUiModel

internal class CollectionItemContent(
    private val items: List<CollectionUiModel>,
    private val contextMenuCollectionId: String?,
    private val onCollectionClick: (CollectionUiModel) -> Unit,
    private val onMoreClick: (String) -> Unit,
    private val onDismissMenu: () -> Unit,
    private val onRenameClick: (CollectionUiModel) -> Unit,
    private val onDeleteClick: (String) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val collection = items[index]
        val isContextMenuOpen = contextMenuCollectionId == collection.id
        // Each remember is keyed on the callback and the item, so recomposition reuses the same
        // action object until one of them changes.
        val collectionClick = remember(onCollectionClick, collection) { CollectionClickAction(onCollectionClick, collection) }
        val moreClick = remember(onMoreClick, collection) { CollectionMoreAction(onMoreClick, collection) }
        val deleteClick = remember(onDeleteClick, collection) { CollectionDeleteAction(onDeleteClick, collection) }
        CollectionCard(
            collection = collection,
            isContextMenuOpen = isContextMenuOpen,
            onCollectionClick = collectionClick,
            onMoreClick = moreClick,
            onDismissMenu = onDismissMenu,
            onRenameClick = onRenameClick,
            onDeleteClick = deleteClick,
        )
    }
}
