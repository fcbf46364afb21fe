package it.rcs.corriere.core.adv.liveramp.identity

/**
 * The identity this state knows about, whatever its freshness: the ready or expired identity, or
 * the one kept while a request runs. Null for Absent and Blocked.
 */
internal fun LiveRampIdentityState.knownIdentityOrNull(): LiveRampIdentity? = when (this) {
    is LiveRampIdentityState.Ready -> identity
    is LiveRampIdentityState.Expired -> identity
    is LiveRampIdentityState.Fetching -> previous
    LiveRampIdentityState.Absent -> null
    is LiveRampIdentityState.Blocked -> null
}

/**
 * The identity that may be sent to ad partners: a ready one, or the one kept in use while it is
 * being refreshed. Expired identities, new generations, Absent and Blocked give null.
 */
internal fun LiveRampIdentityState.emittableIdentityOrNull(): LiveRampIdentity? = when (this) {
    is LiveRampIdentityState.Ready -> identity
    is LiveRampIdentityState.Fetching ->
        previous.takeIf { reason == LiveRampFetchReason.REFRESH }
    is LiveRampIdentityState.Expired -> null
    LiveRampIdentityState.Absent -> null
    is LiveRampIdentityState.Blocked -> null
}
