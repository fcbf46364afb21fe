package it.rcs.corriere.core.data.migration

import it.rcs.corriere.core.domain.notifications.model.PushPreferences

/**
 * Maps the V1 followed topic external ids (`<category>;;<name>`, e.g. `sections;;topstories`) onto
 * V2 [PushPreferences]: ids of the `signatures` category become followed signatures, every other
 * id a followed featured topic.
 */
object LegacyNotificationTopicsMapper {

    private const val SIGNATURES_PREFIX = "signatures;;"

    fun map(externalIds: List<String>): PushPreferences {
        val (signatures, featuredTopics) = externalIds.distinct().partition { it.startsWith(SIGNATURES_PREFIX) }
        return PushPreferences(
            featuredTopics = featuredTopics.associateWith { true },
            signatures = signatures.associateWith { true },
        )
    }
}
