/*
 * Holds a poll vote reply; a missing status field decodes to null.
 */
package it.rcs.corriere.core.network.poll.dto

import kotlinx.serialization.Serializable

@Serializable
data class PollVoteResponseDto(
    val status: String? = null
)
