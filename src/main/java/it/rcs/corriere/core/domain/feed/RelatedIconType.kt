package it.rcs.corriere.core.domain.feed

/**
 * Icon shown beside a related item.
 */
enum class RelatedIconType {
    LINK,
    PLAY,
    GALLERY,
    PENNINO;

    companion object {
        /** Resolves the wire `iconType` by name (trimmed, case-insensitive); null when absent or unknown. */
        fun fromWireOrNull(value: String?): RelatedIconType? {
            val key = value?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            return entries.firstOrNull { it.name.equals(key, ignoreCase = true) }
        }
    }
}
