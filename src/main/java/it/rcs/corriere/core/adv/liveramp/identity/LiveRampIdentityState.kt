package it.rcs.corriere.core.adv.liveramp.identity

/**
 * User-specific LiveRamp identity state.
 *
 * This sealed model keeps the "which `userId` owns this identity" question at the
 * type level. A resolved envelope is emittable only when its embedded [LiveRampIdentity.userId]
 * matches the caller's current user id.
 */
sealed interface LiveRampIdentityState
{
    data object Absent : LiveRampIdentityState

    // Ready and Expired both carry a full identity; ownership is checked at emission, not here.
    data class Ready(val identity: LiveRampIdentity) : LiveRampIdentityState

    data class Fetching(
        val reason: LiveRampFetchReason,
        val previous: LiveRampIdentity?,
    ) : LiveRampIdentityState

    data class Expired(val identity: LiveRampIdentity) : LiveRampIdentityState

    // Blocked carries only a reason, never an identity.
    data class Blocked(val reason: LiveRampBlockReason) : LiveRampIdentityState
}
