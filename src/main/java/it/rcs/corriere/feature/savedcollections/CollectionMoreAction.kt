package it.rcs.corriere.feature.savedcollections

import it.rcs.corriere.core.domain.saved.model.CollectionUiModel

/**
 * Click action per l'apertura del menu contestuale di una [CollectionCard].
 * Porta firma di tipo `() -> Unit` ([Function0]).
 */
internal class CollectionMoreAction(
    private val onMoreClick: (String) -> Unit,
    private val collection: CollectionUiModel,
) : () -> Unit {
    /**
     * Only the id is forwarded, the same value compared against contextMenuCollectionId.
     */
    override fun invoke() = onMoreClick(collection.id)
}
