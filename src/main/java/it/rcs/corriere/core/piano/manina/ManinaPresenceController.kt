package it.rcs.corriere.core.piano.manina

/**
 * Manina lifecycle: show, reload and dismiss for the session.
 */
interface ManinaPresenceController {
    /** Dismisses the manina for the rest of the session. */
    fun dismissManinaForSession()

    /** Notifies that a manina reload has started. */
    fun onManinaReloadStarted()

    /** Requests the manina to be shown. */
    fun requestShowManina()
}
