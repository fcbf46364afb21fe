package it.rcs.corriere.feature.savedcollections

import it.rcs.corriere.core.domain.saved.model.CollectionUiModel

/**
 * Click action per una [CollectionCard].
 * Porta firma di tipo `() -> Unit` ([Function0]).
 */
internal class CollectionClickAction(
    private val onCollectionClick: (it.rcs.corriere.core.domain.saved.model.CollectionUiModel) -> Unit,
    private val collection: CollectionUiModel,
) : () -> Unit {
    /**
     * Passes the whole model captured at construction, not just its id, to the handler.
     */
    override fun invoke() = onCollectionClick(collection)
}
