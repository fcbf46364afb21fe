/*
 * Converts a queued preference batch between its serializable disk form and the domain model,
 * copying both maps unchanged in each direction.
 */
package it.rcs.corriere.core.notifications.pending

import it.rcs.corriere.core.domain.notifications.model.PushPreferences
import kotlinx.serialization.Serializable

/**
 * On-disk shape of a queued preference batch. Serialized with
 * kotlinx.serialization and converted to/from [PushPreferences] by
 * [PendingPreferencesPersistenceImpl].
 */
@Serializable
internal data class PendingPreferencesEntity(
    val featuredTopics: Map<String, Boolean> = emptyMap(),
    val signatures: Map<String, Boolean> = emptyMap(),
) {
    /**
     * Both fields default to empty maps, so a stored JSON object missing either key still decodes
     * and yields empty maps here.
     */
    fun toDomain(): PushPreferences = PushPreferences(
        featuredTopics = featuredTopics,
        signatures = signatures,
    )

    companion object {
        fun fromDomain(preferences: PushPreferences): PendingPreferencesEntity =
            PendingPreferencesEntity(
                featuredTopics = preferences.featuredTopics,
                signatures = preferences.signatures,
            )
    }
}
