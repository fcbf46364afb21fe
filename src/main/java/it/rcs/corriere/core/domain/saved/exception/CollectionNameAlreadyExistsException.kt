/*
 * Signals a duplicate collection name, always with a fixed English message.
 */
package it.rcs.corriere.core.domain.saved.exception

class CollectionNameAlreadyExistsException : Exception("A collection with this name already exists")
