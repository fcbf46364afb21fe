package it.rcs.corriere.core.designsystem.components.saved

/**
 * Actions of the save sheet on collections.
 *
 * A collection row offers [OPEN_COLLECTION], [ADD_TO_COLLECTION] or [REMOVE_FROM_COLLECTION], or
 * is [PENDING] while a change to it is running. The change in progress is [ADD] or [REMOVE].
 */
enum class CollectionAction {
    ADD,
    REMOVE,
    OPEN_COLLECTION,
    ADD_TO_COLLECTION,
    REMOVE_FROM_COLLECTION,
    PENDING,
}
