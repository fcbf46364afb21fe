/*
 * Unchecked exception whose default message says saving needs an authenticated user.
 */
package it.rcs.corriere.core.domain.menupreferences.exception

class AnonymousUserNotAllowedException(
    message: String = "savePreferences requires an authenticated user",
) : RuntimeException(message)
