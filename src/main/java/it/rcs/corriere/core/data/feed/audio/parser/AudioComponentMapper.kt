package it.rcs.corriere.core.data.feed.audio.parser

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import kotlinx.serialization.json.JsonObject

/**
 * Convertitore `JsonObject → TEntry` per un tipo audio specifico.
 *
 * Riceve il JSON grezzo dell'item e il parser (per la ricorsione nei
 * children). Il dispatch per tipo è gestito dal [AudioComponentMapperRegistry]:
 * per aggiungere un nuovo tipo basta registrare un nuovo mapper.
 *
 * @param TEntry il tipo concreto dell'entry prodotta dal mapper.
 */
public interface AudioComponentMapper<TEntry : AudioFeedEntry> {
    /** Discriminatore di tipo che il mapper accetta (chiave di dispatch). */
    public val type: String

    /**
     * Converte un singolo item JSON audio, ritornando l'entry o il
     * fallimento della conversione. Il `parser` permette la
     * ricorsione (es. shelf → children).
     */
    public fun map(json: JsonObject, parser: AudioFeedParser): Result<TEntry>
}
