package it.rcs.corriere.core.domain.audio.appcar.model

/**
 * State of credits availability for the AppCar gate.
 */
sealed interface AppCarCreditsState {

    /** No credits check has produced a result yet. */
    data object Idle : AppCarCreditsState

    /**
     * Credits state has been resolved.
     */
    data class Resolved(
        /** Owner runa_id the status belongs to. */
        val ownerRunaId: String,
        /** Resolved credits status. */
        val status: AppCarCreditsStatus,
    ) : AppCarCreditsState

    /**
     * Credits state could not be determined.
     */
    data object Unavailable : AppCarCreditsState
}
