package it.rcs.corriere.core.piano.template

import it.rcs.corriere.core.piano.screen.PianoScreenKey

/**
 * Data types give value equality, so Screen scopes with equal keys address one slot.
 */
sealed interface PianoTemplateScope {
    /** App-wide shared slot. */
    data object Current : PianoTemplateScope

    /** Slot for one screen, identified by [key]. */
    data class Screen(val key: PianoScreenKey) : PianoTemplateScope
}
