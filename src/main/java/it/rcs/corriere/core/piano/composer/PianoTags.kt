package it.rcs.corriere.core.piano.composer

/**
 * Piano tag values.
 *
 * The values here satisfy [PianoTagValidator.PATTERN_DESCRIPTION].
 */
object PianoTags {

    /**
     * All values are lowercase and within 64 characters, so validateOrNull returns them unchanged.
     */
    const val MANINA = "p_0"

    const val VETRINA = "vetrina"

    const val VETRINA_ONBOARDING = "vetrina-onboarding"

    const val VETRINA_CAMBIO_OFFERTA = "vetrina-cambioofferta"

    const val VETRINA_UPSELLING = "vetrina-upselling"
}
