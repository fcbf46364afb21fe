package it.rcs.corriere.core.domain.userlocal.model

/**
 * Configurazione degli endpoint HP per lettura e salvataggio del local
 * dell'utente.
 */
public data class HpSettings(
    public val getSettings: String?,
    public val saveSettings: String?,
)
