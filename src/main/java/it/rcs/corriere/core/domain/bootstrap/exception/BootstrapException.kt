package it.rcs.corriere.core.domain.bootstrap.exception

/**
 * Exception thrown when bootstrap initialization fails.
 * This is a domain-level exception for bootstrap failures.
 */
class BootstrapException(message: String = "Bootstrap failed") : Exception(message)
