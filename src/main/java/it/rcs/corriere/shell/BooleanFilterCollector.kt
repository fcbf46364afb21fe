package it.rcs.corriere.shell

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Passes on only the values accepted by [predicate].
 */
public fun Flow<Boolean>.filter(predicate: (Boolean) -> Boolean): Flow<Boolean> =
  flow { collect { value -> if (predicate(value)) emit(value) } }
