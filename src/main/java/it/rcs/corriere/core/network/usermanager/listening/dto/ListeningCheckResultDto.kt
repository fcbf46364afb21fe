/*
 * Serializable result of a listening check for one uuid; every field defaults to null, so keys
 * missing from the input decode as null.
 */
package it.rcs.corriere.core.network.usermanager.listening.dto

import kotlinx.serialization.Serializable

@Serializable
data class ListeningCheckResultDto(
    val uuid: String? = null,
    val inListening: Boolean? = null,
    val playbackTime: Long? = null,
    val isCompleted: Boolean? = null,
)
