/*
 * Executor state; each execution or release bumps generation, so older results are ignored as
 * stale.
 */
package it.rcs.corriere.core.piano.screen

data class PianoScreenExperienceState(
    val activeDescriptor: PianoScreenDescriptor? = null,
    val lastShellDescriptor: PianoScreenDescriptor? = null,
    val generation: Long = 0L,
)
