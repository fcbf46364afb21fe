package it.rcs.corriere.feature.audio.search

import java.util.UUID

/**
 * Richiesta di apertura di una foglia di dettaglio.
 *
 * @property leafUrl    URL della pagina di dettaglio.
 * @property title      Titolo della foglia.
 * @property landingKey Chiave univoca, generata casualmente se non indicata.
 */
data class AudioSearchLeafRequest(
    val leafUrl: String,
    val title: String,
    val landingKey: String = UUID.randomUUID().toString(),
)
