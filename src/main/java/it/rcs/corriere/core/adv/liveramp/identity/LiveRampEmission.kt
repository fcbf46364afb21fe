package it.rcs.corriere.core.adv.liveramp.identity

/**
 * The single emission gate. Emits an identity only when the user
 * currently has consent AND the emittable identity belongs to that same
 * current user.
 */
internal fun LiveRampIdentityState.emittableIdentity(
    consentGranted: Boolean,
    currentUserId: String?,
): LiveRampIdentity? {
    // Denied consent yields null whatever the state holds.
    if (!consentGranted) return null
    // A null currentUserId never matches, because an identity's userId is non-null.
    return emittableIdentityOrNull()
        ?.takeIf { it.userId == currentUserId }
}
