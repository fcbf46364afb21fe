/*
 * Immutable value holding a list of PianoTemplateEvent entries, compared by content.
 */
package it.rcs.corriere.core.domain.piano.model

data class PianoExperienceCompletion(
    val templates: List<PianoTemplateEvent>
)
