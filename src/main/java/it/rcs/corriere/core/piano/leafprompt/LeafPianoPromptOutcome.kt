package it.rcs.corriere.core.piano.leafprompt

/**
 * Outcome dell'esperienza leaf-level: 4 stati possibili.
 */
sealed interface LeafPianoPromptOutcome {
    /** Accesso completo all'articolo. */
    data object FullAccess : LeafPianoPromptOutcome

    /** Manina accessibilita'. */
    data object Manina : LeafPianoPromptOutcome

    /** Wall: l'utente resta bloccato sull'articolo. */
    data object Wall : LeafPianoPromptOutcome

    /** Stato iniziale, in attesa dell'esito. */
    data object Pending : LeafPianoPromptOutcome
}
