/*
 * Holds two optional feature flags decoded from JSON. Each flag has its own Boolean serializer, so
 * a malformed value becomes null instead of failing, and an absent key keeps the null default.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.Encoder

@Serializable
data class FeatureFlagsDto(
    @SerialName("text_size_settings_enabled")
    @Serializable(with = TolerantBooleanSerializer::class)
    val textSizeSettingsEnabled: Boolean? = null,
    @SerialName("podcast_follow_enabled")
    @Serializable(with = StrictBooleanSerializer::class)
    val podcastFollowEnabled: Boolean? = null,
)

/** Writes a flag back as a JSON boolean, or null when absent. */
internal fun Encoder.encodeFlag(value: Boolean?) {
    /**
     * A null flag goes to encodeNull, so an unset flag is written as JSON null rather than as a
     * boolean.
     */
    if (value == null) encodeNull() else encodeBoolean(value)
}
