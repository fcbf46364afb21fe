package it.rcs.corriere.core.piano.manina

import it.rcs.corriere.core.piano.screen.PianoScreenKey

/**
 * Attribuzione del template manina: tipo, sezione, schermata e tipo di catalogo.
 */
internal data class ManinaTemplateAttribution(
    val maninaType: String,
    val section: String?,
    val screenKey: PianoScreenKey?,
    val catalogType: String?,
)
