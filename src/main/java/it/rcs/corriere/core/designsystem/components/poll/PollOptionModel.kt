package it.rcs.corriere.core.designsystem.components.poll

/**
 * Opzione di voto + risultato pre-formattati. I campi `*Label` portano testo già
 * pronto (es. "92%").
 *
 * @property imageUrl Immagine dell'opzione; null se assente.
 * @property barFraction Frazione di larghezza della barra del risultato.
 * @property resultContentDescription Riassunto del risultato per l'accessibilità.
 */
data class PollOptionModel(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val isSelected: Boolean,
    val percentLabel: String,
    val barFraction: Float,
    val resultContentDescription: String,
)
