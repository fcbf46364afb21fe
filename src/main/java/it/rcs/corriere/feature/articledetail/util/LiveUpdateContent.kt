/*
 * Holds the time, date, title and HTML body of one live update entry.
 */
package it.rcs.corriere.feature.articledetail.util

data class LiveUpdateContent(
    val time: String,
    val date: String,
    val title: String,
    val bodyHtml: String
)
