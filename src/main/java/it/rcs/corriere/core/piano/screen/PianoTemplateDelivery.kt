/*
 * Represents each state a template delivery can be in: a template, none, pending, or failed with
 * its cause.
 */
package it.rcs.corriere.core.piano.screen

sealed interface PianoTemplateDelivery {
    /**
     * A null containerSelector matches no PianoSurfaceBinding, because accepts returns false for
     * null.
     */
    data class Template(
        val templateUrl: String,
        val delaySeconds: Int?,
        val containerSelector: String?,
    ) : PianoTemplateDelivery

    data object Absent : PianoTemplateDelivery
    data object Pending : PianoTemplateDelivery
    data class Failed(val cause: Throwable) : PianoTemplateDelivery
}
