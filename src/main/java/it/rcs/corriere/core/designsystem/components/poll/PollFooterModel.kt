package it.rcs.corriere.core.designsystem.components.poll

/**
 * Stato del footer del poll. Le label `*Label` portano testo già formattato:
 * il componente non sa di contatori o enum di dominio.
 *
 * [mode] descrive cosa renderizzare nella parte bassa.
 *
 * @property errorMessage Testo dell'errore vote, già formattato; null se nessun errore.
 * @property labels Testi dei pulsanti.
 */
data class PollFooterModel(
    val votersLabel: String,
    val votersCount: String,
    val votersContentDescription: String,
    val status: PollStatusLabel,
    val statusLabel: String,
    val errorMessage: String?,
    val mode: PollFooterMode,
    val labels: PollButtonLabels,
)
