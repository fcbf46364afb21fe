/*
 * Declares no members, so it serves only as a marker type for implementing classes.
 */
package it.rcs.corriere.core.domain.auth.exception

interface UserCancellationException
