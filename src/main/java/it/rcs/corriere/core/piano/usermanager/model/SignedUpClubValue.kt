package it.rcs.corriere.core.piano.usermanager.model

/**
 * Segmentazione loyalty via User Manager.
 *
 * - `cvValue` e' il token associato al valore.
 * - `toString` usa solo la denominazione del valore.
 * - `Unknown` e' il fallback per token sconosciuti.
 * - `False` indica un cluster assente o vuoto.
 */
sealed class SignedUpClubValue(val cvValue: String) {
    data object Platino : SignedUpClubValue("platino") {
        override fun toString() = "Platino"
    }

    /**
     * cvValue is camel-case "platinoPlus", but the mapper lowercases input first, so both
     * "platinoPlus" and "platinoplus" map to this value.
     */
    data object PlatinoPlus : SignedUpClubValue("platinoPlus") {
        override fun toString() = "PlatinoPlus"
    }

    data object Oro : SignedUpClubValue("oro") {
        override fun toString() = "Oro"
    }

    data object Argento : SignedUpClubValue("argento") {
        override fun toString() = "Argento"
    }

    data object Unknown : SignedUpClubValue("") {
        override fun toString() = "Unknown"
    }

    data object False : SignedUpClubValue("false") {
        override fun toString() = "False"
    }
}
