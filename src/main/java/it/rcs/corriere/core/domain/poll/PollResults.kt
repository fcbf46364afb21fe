/*
 * Builds vote totals and per-option shares from a PollContent and makes an optimistic copy after a
 * local vote. Each share is in basis points out of 10,000 and is computed by basisPoints from an
 * option's votes and the total.
 */
package it.rcs.corriere.core.domain.poll

import it.rcs.corriere.core.domain.article.model.PollContent

data class PollResults(
    val totalVotes: Int,
    val options: List<PollOptionResult>,
) {
    companion object {
        const val MAX_BASIS_POINTS = 10_000

        fun make(content: PollContent): PollResults {
            // Summing as Long and capping at MAX_VOTE_COUNT keeps the fallback total from
            // overflowing Int.
            val sumOfOptionVotes = content.options.sumOf { it.votes.toLong() }
                .coerceAtMost(PollContent.MAX_VOTE_COUNT.toLong())
                .toInt()
            // A non-positive reported total falls back to the summed option votes.
            val totalVotes = if (content.totalVotes > 0) content.totalVotes else sumOfOptionVotes
            return PollResults(
                totalVotes = totalVotes,
                options = content.options.map { option ->
                    PollOptionResult(
                        optionId = option.id,
                        votes = option.votes,
                        basisPoints = basisPoints(option.votes, totalVotes),
                    )
                },
            )
        }

        fun basisPoints(votes: Int, base: Int): Int {
            if (base <= 0 || votes <= 0) return 0
            // Rounds half up, for example votes 2 and base 3 give (40000 + 3) / 6 = 6667.
            return ((votes.toLong() * 2 * MAX_BASIS_POINTS + base) / (base * 2L))
                .coerceIn(0L, MAX_BASIS_POINTS.toLong())
                .toInt()
        }
    }

    fun applyingLocalVote(optionIds: List<String>): PollResults {
        // The total grows by one per vote, not per selected option, and every option's share is
        // recomputed against it.
        val nextTotal = (totalVotes + 1).coerceAtMost(PollContent.MAX_VOTE_COUNT)
        val selected = optionIds.toSet()
        return copy(
            totalVotes = nextTotal,
            options = options.map { option ->
                val votes = if (option.optionId in selected) {
                    (option.votes + 1).coerceAtMost(PollContent.MAX_VOTE_COUNT)
                } else {
                    option.votes
                }
                option.copy(
                    votes = votes,
                    basisPoints = basisPoints(votes, nextTotal),
                )
            },
        )
    }
}
