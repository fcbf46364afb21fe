/*
 * Holds a preformatted duration label and a live flag that is off by default.
 */
package it.rcs.corriere.core.domain.feed

public data class VideoBadge(
    public val durationFormatted: String,
    public val isLive: Boolean = false,
)
