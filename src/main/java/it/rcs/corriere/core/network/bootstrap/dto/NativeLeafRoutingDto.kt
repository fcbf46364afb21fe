/*
 * Serializable routing settings whose properties are bound to snake_case serialized names; a
 * missing key leaves its map or list empty.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NativeLeafRoutingDto(
    @SerialName("local_editions") val localEditions: Map<String, String> = emptyMap(),
    @SerialName("video_hosts") val videoHosts: List<String> = emptyList(),
    @SerialName("excluded_paths") val excludedPaths: List<String> = emptyList(),
)
