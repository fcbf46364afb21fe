package it.rcs.corriere.core.designsystem.molecules

/**
 * Test tag esposti dalla [AudioPillBar] Compose.
 */
object AudioPillBarTestTags {
    /** Collegato al contenitore radice della barra. */
    const val Root: String = "audio_pill_bar_root"

    /** Collegato al nodo di ogni pill. */
    const val Pill: String = "audio_pill"

    /** Collegato al nodo del pill selezionato. */
    const val SelectedPill: String = "audio_pill_selected"
}
