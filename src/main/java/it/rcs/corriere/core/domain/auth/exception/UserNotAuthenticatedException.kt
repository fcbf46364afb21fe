/*
 * An IllegalStateException with a fixed message saying the operation requires an authenticated
 * user.
 */
package it.rcs.corriere.core.domain.auth.exception

class UserNotAuthenticatedException :
    IllegalStateException("User must be authenticated to perform this operation.")
