/*
 * One poll option's vote count and its share in basis points.
 */
package it.rcs.corriere.core.domain.poll

data class PollOptionResult(
    val optionId: String,
    val votes: Int,
    val basisPoints: Int,
)
