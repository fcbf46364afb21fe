package it.rcs.corriere.core.adv.liveramp.identity

/**
 * Receives every identity state written to [LiveRampIdentityStateHolder], including
 * republications of an unchanged state.
 */
internal fun interface LiveRampIdentityWriteThrough {
    fun onIdentityStateChanged(state: LiveRampIdentityState)
}
