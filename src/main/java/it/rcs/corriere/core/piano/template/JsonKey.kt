package it.rcs.corriere.core.piano.template

/** JSON keys of a Piano template event payload. */
internal object JsonKey {
    /**
     * ParserField aliases these values, so renaming them changes the parser's lookups.
     */
    const val PARAMS = "params"
    const val DATA = "data"
    const val EVENT_NAME = "eventName"
}
