package it.rcs.corriere.core.domain.bootstrap.exception

/**
 * Thrown when collections configuration is unavailable at runtime.
 */
class CollectionsConfigUnavailableException : RuntimeException(
    "Collections configuration is unavailable. Bootstrap may not have completed."
)
