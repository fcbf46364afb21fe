/*
 * Adds one list item per collection, each a CollectionRow followed by a divider. Each row's state
 * comes from the WithCollections variant: it is saved when its id is in savedCollectionIds and
 * pending when its id equals pendingCollectionId. The add and remove callbacks are bound to that
 * row's collection.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import it.rcs.corriere.core.domain.saved.model.CollectionUiModel

/** One row plus divider per collection; the pending action only applies to the pending collection. */
internal fun LazyListScope.collectionsLazyListItems(
    collections: List<CollectionUiModel>,
    variant: SaveSheetVariant.WithCollections,
    onAddToCollection: (CollectionUiModel) -> Unit,
    onRemoveFromCollection: (CollectionUiModel) -> Unit,
) {
    items(collections) { collection ->
        val isPending = collection.id == variant.pendingCollectionId
        val isSaved = collection.id in variant.savedCollectionIds
        // Only the pending row gets the variant's action, and every other row gets null, so an add
        // or remove in progress shows on its own row alone.
        val pendingAction = if (isPending) variant.pendingCollectionAction else null
        CollectionRow(
            collection,
            isSaved,
            isPending,
            pendingAction,
            { onAddToCollection(collection) },
            { onRemoveFromCollection(collection) },
        )
        HorizontalDivider(
            thickness = SaveSheetDimens.dividerThickness,
            color = MaterialTheme.colorScheme.outline,
        )
    }
}
