package it.rcs.corriere.feature.savedcollections

import it.rcs.corriere.core.domain.saved.model.CollectionUiModel

/**
 * Click action per l'eliminazione di una [CollectionCard].
 * Porta firma di tipo `() -> Unit` ([Function0]).
 */
internal class CollectionDeleteAction(
    private val onDeleteClick: (String) -> Unit,
    private val collection: CollectionUiModel,
) : () -> Unit {
    /**
     * Only the id is forwarded, so deletion never depends on other model fields.
     */
    override fun invoke() = onDeleteClick(collection.id)
}
