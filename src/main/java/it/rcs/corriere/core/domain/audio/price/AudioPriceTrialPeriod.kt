package it.rcs.corriere.core.domain.audio.price

/**
 * Unit of the freemium audio trial period, after which the free plays reset.
 */
enum class AudioPriceTrialPeriod {
    DAILY,
    MONTHLY,
    YEARLY;

    companion object {
        /** Resolves the configuration token by name (trimmed, case-insensitive); null when absent or unknown. */
        fun fromWire(value: String?): AudioPriceTrialPeriod? {
            val key = value?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            return entries.firstOrNull { it.name.equals(key, ignoreCase = true) }
        }
    }
}
