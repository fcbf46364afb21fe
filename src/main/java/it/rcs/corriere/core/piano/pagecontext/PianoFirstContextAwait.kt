/*
 * Waits for the first non-EMPTY page context from a flow, giving null if none arrives before the
 * timeout.
 */
package it.rcs.corriere.core.piano.pagecontext

import it.rcs.corriere.core.domain.piano.model.PianoPageContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

const val FIRST_REAL_PAGE_CONTEXT_TIMEOUT_MS: Long = 6_000

/**
 * A zero or negative timeout yields null at once.
 */
suspend fun Flow<PianoPageContext>.awaitFirstRealPageContext(timeoutMillis: Long = FIRST_REAL_PAGE_CONTEXT_TIMEOUT_MS): PianoPageContext? =
    withTimeoutOrNull(timeoutMillis) { first { it != PianoPageContext.EMPTY } }
