/*
 * Carries the hour, date, title and body strings, none of which may be null.
 */
package it.rcs.corriere.core.domain.article.model

data class LiveUpdateFields(
    val hour: String,
    val date: String,
    val title: String,
    val body: String,
)
