package it.rcs.corriere.core.adv.liveramp

import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentity
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentityState
import it.rcs.corriere.core.adv.liveramp.identity.knownIdentityOrNull
import it.rcs.corriere.core.adv.liveramp.store.LiveRampIdentityDataStore

/**
 * Identity nota dello stato corrente se appartiene a [userId], altrimenti quella persistita.
 */
suspend fun LiveRampIdentityDataStore.knownOrPersisted(current: LiveRampIdentityState, userId: String): LiveRampIdentity? {
    // An in-memory identity that belongs to another user is dropped, so a user switch never reuses
    // the previous user's identity.
    val known = current.knownIdentityOrNull()?.takeIf { it.userId == userId }
    return known ?: read(userId)
}
