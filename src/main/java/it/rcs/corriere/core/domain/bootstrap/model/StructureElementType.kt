/*
 * Holds the string values that StructureElement.type is compared against;
 * StructureConfig.audioElement matches the literal "audio", which equals AUDIO.
 */
package it.rcs.corriere.core.domain.bootstrap.model

/**
 * Costanti di `StructureElement.type`.
 */
object StructureElementType {
    const val HOME = "home"
    const val ALL_SECTIONS = "all_sections"
    /** Sezione aggiunta dall'utente. */
    const val USER_LOCAL = "user_local"
    const val FOR_YOU = "foryou"
    /**
     * The stored type string is "video", not "vertical_video".
     */
    const val VERTICAL_VIDEO = "video"
    const val AUDIO = "audio"
    const val GAMES = "games"
    const val NATIVE = "native"
    const val BRIDGED_WEBVIEW = "bridged_webview"
}
