package it.rcs.corriere.core.data.feed.audio.parser

/**
 * Registry dei mapper audio, indicizzato per [AudioComponentMapper.type].
 *
 * Fallisce in fase di costruzione su mapper con chiavi duplicate.
 */
public class AudioComponentMapperRegistry(
    mappers: List<AudioComponentMapper<*>>,
) {

    private val byType: Map<String, AudioComponentMapper<*>> = mappers
        .groupBy { it.type }
        .also { grouped ->
            val duplicates = grouped.filterValues { it.size > 1 }.keys
            // Runs before single(), so single() always sees one mapper per type; duplicate types
            // fail with IllegalArgumentException listing them sorted.
            require(duplicates.isEmpty()) {
                "Duplicate audio type discriminators in AudioComponentMapperRegistry: ${duplicates.sorted().joinToString(prefix = "[", postfix = "]", separator = ", ")}"
            }
        }
        .mapValues { (_, list) -> list.single() }

    /** `null` se nessun mapper è registrato per il tipo. */
    public fun resolve(type: String): AudioComponentMapper<*>? {
        return byType[type]
    }

    /**
     * Equals the mapper count, since duplicates fail construction.
     */
    public val size: Int
        get() = byType.size
}
