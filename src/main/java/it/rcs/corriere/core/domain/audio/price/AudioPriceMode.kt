package it.rcs.corriere.core.domain.audio.price

/**
 * How audio is priced: [FREEMIUM] (a number of free plays, then the paywall) or [SPONSORSHIP]
 * (free for registered users).
 */
enum class AudioPriceMode {
    FREEMIUM,
    SPONSORSHIP;

    companion object {
        /** Resolves the configuration token by name (trimmed, case-insensitive); null when absent or unknown. */
        fun fromWire(value: String?): AudioPriceMode? {
            val key = value?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            return entries.firstOrNull { it.name.equals(key, ignoreCase = true) }
        }
    }
}
