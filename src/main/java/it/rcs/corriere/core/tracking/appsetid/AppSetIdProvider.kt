package it.rcs.corriere.core.tracking.appsetid

/**
 * Provider of the Android App Set ID.
 *
 * Consumers depend on this interface, never on the concrete provider, so the way the
 * id is resolved stays encapsulated in the tracking module.
 */
interface AppSetIdProvider {

    /**
     * Returns the App Set ID, or null if none could be resolved. A resolved id is
     * cached for the rest of the session.
     */
    suspend fun appSetId(): String?
}
