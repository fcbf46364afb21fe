package it.rcs.corriere.core.domain.bootstrap.exception

/**
 * Exception thrown when structure URL is missing from master configuration.
 */
class MissingStructureUrlException(
    message: String = "Structure URL is missing from master configuration"
) : Exception(message)
