package it.rcs.corriere.views.home.model

/**
 * One part of a homepage title: its text, the link it opens (null for plain text) and whether it
 * is underlined.
 */
data class TitleSpannable(
    val text: String,
    val href: String?,
    val underline: Boolean
)
