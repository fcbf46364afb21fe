package it.rcs.corriere.core.domain.deeplink.usecase

/**
 * Risoluzione del suffisso Vetrina: [tag] per Piano e il parametro Piano aggiuntivo [extraPianoParam].
 */
data class VetrinaSuffixResolution(
    val tag: String?,
    val extraPianoParam: String?,
)
