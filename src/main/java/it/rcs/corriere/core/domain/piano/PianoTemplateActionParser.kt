/*
 * Turns a template event name, with optional event data that defaults to null, into a
 * PianoTemplateAction.
 */
package it.rcs.corriere.core.domain.piano

import it.rcs.corriere.core.domain.piano.model.PianoTemplateAction

interface PianoTemplateActionParser {
    fun parse(eventName: String, eventData: Map<String, Any>? = null): PianoTemplateAction
}
