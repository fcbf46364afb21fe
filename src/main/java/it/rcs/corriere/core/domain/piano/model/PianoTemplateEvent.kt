package it.rcs.corriere.core.domain.piano.model

/**
 * delaySeconds defaults to null, so callers may leave it out.
 */
data class PianoTemplateEvent(
    val templateId: String,
    val templateUrl: String,
    /** Selector of the container to render into; may be null. */
    val containerSelector: String?,
    val delaySeconds: Int? = null,
)
