package it.rcs.corriere.core.domain.userlocal.model

/**
 * Restituisce il localId se lo stato è [UserLocalState.Resolved], altrimenti null.
 */
public fun UserLocalState.resolvedLocalId(): String? =
    when (this) {
        is UserLocalState.Resolved -> localId
        // Exhaustive without else: a new state breaks compilation here.
        UserLocalState.Idle,
        UserLocalState.Loading,
        is UserLocalState.Fallback -> null
    }
