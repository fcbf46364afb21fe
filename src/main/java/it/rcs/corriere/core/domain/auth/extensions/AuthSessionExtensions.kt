package it.rcs.corriere.core.domain.auth.extensions

import it.rcs.corriere.core.domain.auth.model.AuthSession

/**
 * Zero-based: for "a|b|c" this picks "b"; "a" alone yields null.
 */
private const val RUNA_ID_INDEX = 1

private const val SESSION_ID_SEPARATOR = '|'

/**
 * The Runa id is the second `|`-separated segment of the session id, or null when it is missing or blank.
 */
val AuthSession.runaId: String?
    get() = sessionId.split(SESSION_ID_SEPARATOR)
        .getOrNull(RUNA_ID_INDEX)
        ?.takeIf { it.isNotBlank() }
