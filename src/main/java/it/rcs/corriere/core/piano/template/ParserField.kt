package it.rcs.corriere.core.piano.template

/**
 * Keys of the `eventData` entries that [DefaultPianoTemplateActionParser] reads values from:
 * the top-level `params` and the `external-event-params` JSON inside `data`.
 */
internal object ParserField {
    const val PARAMS = JsonKey.PARAMS
    const val DATA = JsonKey.DATA
    /**
     * Key inside the `data` JSON whose value is itself a JSON string.
     */
    const val EXTERNAL_EVENT_PARAMS = "external-event-params"
}
