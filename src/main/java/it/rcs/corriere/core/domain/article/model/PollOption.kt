/*
 * One poll answer; a missing image makes the whole poll text-only.
 */
package it.rcs.corriere.core.domain.article.model

data class PollOption(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val votes: Int,
)
