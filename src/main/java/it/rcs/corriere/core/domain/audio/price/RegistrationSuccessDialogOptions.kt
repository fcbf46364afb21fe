package it.rcs.corriere.core.domain.audio.price

/**
 * Configurazione per mostrare una UI dialog di registrazione completata.
 *
 * Non include la decisione (mostra sì/no), solo i testi/flag di aspetto.
 */
data class RegistrationSuccessDialogOptions(
    val title: String?,
    val description: String?,
    val primaryButtonText: String?,
    val showSponsorIcon: Boolean,
)
