package it.rcs.corriere.core.domain.bootstrap.exception

/**
 * Thrown when bookmarks configuration is unavailable at runtime.
 */
class BookmarksConfigUnavailableException : RuntimeException(
    "Bookmarks configuration is unavailable. Bootstrap may not have completed."
)
