/*
 * Holds the platform, channel and build strings attached to user signals.
 */
package it.rcs.corriere.core.network.usermanager.appcar.dto

import kotlinx.serialization.Serializable

@Serializable
data class UserSignalMetaDto(
    val platform: String,
    val channel: String,
    val build: String,
)
