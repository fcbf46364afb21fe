package it.rcs.corriere.core.designsystem.components.audio.sticky

/**
 * Minimal data the sticky mini-player needs.
 *
 * @property id identifier of the item.
 * @property title displayed title.
 * @property coverUrl cover image; may be null.
 */
data class StickyPodcastMiniPlayerData(val id: String, val title: String, val coverUrl: String?)
