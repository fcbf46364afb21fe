package it.rcs.corriere.views.audio.utils

/**
 * Convenience class to wrap Unit for events where the return value is not important.
 */
class UnitLiveEvent : LiveEvent<Unit>() {

    /**
     * Observers only need to know that the event fired.
     */
    fun send() {
        setValue(Unit)
    }
}
