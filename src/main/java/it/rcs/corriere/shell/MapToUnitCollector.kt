package it.rcs.corriere.shell

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Maps every emission to Unit.
 */
public fun Flow<Boolean>.mapToUnit(): Flow<Unit> = flow { collect { emit(Unit) } }
