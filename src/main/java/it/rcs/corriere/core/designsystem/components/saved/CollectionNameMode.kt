package it.rcs.corriere.core.designsystem.components.saved

/**
 * Whether the collection name panel creates a new collection or renames an existing one.
 */
enum class CollectionNameMode {
    CREATE,
    RENAME,
}
