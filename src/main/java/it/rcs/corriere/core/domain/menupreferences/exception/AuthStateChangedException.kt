/*
 * Unchecked exception whose default message reports an auth change during a preferences save.
 */
package it.rcs.corriere.core.domain.menupreferences.exception

class AuthStateChangedException(
    message: String = "Auth state changed during menu preferences save",
) : RuntimeException(message)
