package it.rcs.corriere.core.piano.leafprompt

/**
 * Stato UI del leaf-level prompt:
 * - [outcome] discriminato in 4 stati (FullAccess / Manina / Wall / Pending).
 * - [templateUrl]/[isTemplateReady]/[isLoading]/[error] stato del template.
 * - [maninaDismissed] indica se la manina e' stata chiusa.
 * - [maninaType] tipo di manina (default "generica").
 */
data class LeafPianoPromptState(
    val outcome: LeafPianoPromptOutcome = LeafPianoPromptOutcome.Pending,
    val templateUrl: String? = null,
    val isTemplateReady: Boolean = false,
    val isLoading: Boolean = false,
    val maninaDismissed: Boolean = false,
    val maninaType: String = "generica",
    val error: LeafPianoPromptError? = null,
)
