package it.rcs.corriere.core.network.article.dto

/**
 * DTO for a single poll option. Every field is nullable and defaults to `null`.
 */
public data class PollOptionDto(
  val id: String? = null,
  val title: String? = null,
  val image: String? = null,
  val votes: Long? = null,
)
