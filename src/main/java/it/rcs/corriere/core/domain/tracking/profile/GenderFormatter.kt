package it.rcs.corriere.core.domain.tracking.profile

import java.util.Locale

/**
 * Normalizza il codice sesso grezzo ("M"/"F") in `m`/`f`.
 * Nessuna dipendenza Android: solo stdlib Kotlin, testabile in JVM.
 */
internal object GenderFormatter {

    /**
     * Input is trimmed and uppercased with Locale.ROOT, so " f" maps to "f" whatever the device
     * locale. Empty or any other code gives null.
     */
    private const val CODE_MALE = "M"
    private const val CODE_FEMALE = "F"

    private const val OUTPUT_MALE = "m"
    private const val OUTPUT_FEMALE = "f"

    /**
     * Restituisce `m` per "M", `f` per "F" (case-insensitive, spazi ai bordi ignorati),
     * `null` per valori assenti o non mappabili (niente etichetta inventata).
     */
    fun toNormalizedCode(raw: String?): String? = when (raw?.trim()?.uppercase(Locale.ROOT)) {
        CODE_MALE -> OUTPUT_MALE
        CODE_FEMALE -> OUTPUT_FEMALE
        else -> null
    }
}
