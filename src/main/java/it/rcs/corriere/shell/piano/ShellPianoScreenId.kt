package it.rcs.corriere.shell.piano

/**
 * Identificatori degli schermi che la shell ricava dalla navigazione.
 */
internal object ShellPianoScreenId {
    /**
     * The compiler checks only these names; a changed string value goes unnoticed.
     */
    const val HOME: String = "home"
    const val AUDIO: String = "audio"
    const val SECTION_DETAIL: String = "section_detail"

    /**
     * Scheda Games.
     */
    const val GIOCHI: String = "giochi"
}
