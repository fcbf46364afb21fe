/*
 * Unchecked exception with a default message, so it can be thrown without arguments.
 */
package it.rcs.corriere.core.domain.giochi.exception

class MissingGiochiUrlException(
    message: String = "Games SPA URL not found in cached structure",
) : RuntimeException(message)
