/*
 * Unchecked exception for failed menu preference saves, with an optional message and cause.
 */
package it.rcs.corriere.core.domain.menupreferences.exception

class SaveMenuPreferencesException(
    message: String? = null,
    cause: Throwable? = null,
) : RuntimeException(message, cause)
