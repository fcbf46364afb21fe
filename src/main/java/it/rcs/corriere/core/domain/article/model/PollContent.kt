/*
 * Holds a poll and derives its layout and open state from its options and optional end time.
 */
package it.rcs.corriere.core.domain.article.model

data class PollContent(
    val id: String,
    val title: String,
    val options: List<PollOption>,
    val totalVotes: Int,
    val endDateEpochMillis: Long?,
) {
    val layout: PollLayout
        get() = if (options.isNotEmpty() && options.all { it.imageUrl != null }) {
            PollLayout.PHOTO
        } else {
            PollLayout.TEXT_ONLY
        }

    fun isOpen(nowEpochMillis: Long): Boolean {
        val endDate = endDateEpochMillis
        // A null end date keeps the poll open; at exactly the end millisecond it is closed.
        return endDate == null || nowEpochMillis < endDate
    }

    companion object {
        const val MAX_VOTE_COUNT = 1_000_000_000
    }
}
