/*
 * Emits real page-context changes that come after the first one.
 */
package it.rcs.corriere.core.piano.pagecontext

import it.rcs.corriere.core.domain.piano.model.PianoPageContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

/**
 * For A, EMPTY, A, B it emits just B: EMPTY is filtered out, the second A is a repeat, and the
 * first A is dropped.
 */
fun Flow<PianoPageContext>.pianoScreenChangeSignals(): Flow<PianoPageContext> =
    filter { it != PianoPageContext.EMPTY }
        .distinctUntilChanged()
        .drop(1)
