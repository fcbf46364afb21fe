package it.rcs.corriere.core.data.textsize

/**
 * Stable string identifiers persisted for each [TextSizeMode].
 *
 * **Persistence contract.** These strings are written to the on-disk
 * text-size store. Never rename or repurpose one — doing so orphans
 * already-saved choices. The enum constant names coincide today, but the
 * storage format must not be coupled to a Kotlin identifier, so the enum can
 * be renamed freely.
 */
internal object TextSizeModeKey {
    /**
     * Decoding matches these stored values, not the enum constant names, so changing either value
     * orphans saved choices.
     */
    const val SYSTEM = "SYSTEM"
    const val CUSTOM = "CUSTOM"
}
