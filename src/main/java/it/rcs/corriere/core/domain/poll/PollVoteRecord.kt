/*
 * Stores the option ids one user picked in one poll.
 */
package it.rcs.corriere.core.domain.poll

data class PollVoteRecord(
    val pollId: String,
    val userId: String,
    val optionIds: List<String>,
)
