package it.rcs.corriere.core.domain.bootstrap.model

/**
 * Kind of an entry of the car audio home: the podcast or news tab, or a podcast or news category.
 */
enum class AppCarSectionItemType {
    PODCAST_TAB,
    NEWS_TAB,
    PODCAST_CATEGORY,
    NEWS_CATEGORY;

    companion object {
        /**
         * Resolves the configuration `type` by constant name (trimmed, case-insensitive, '-' read
         * as '_'); null when absent or unknown.
         */
        fun fromWire(value: String?): AppCarSectionItemType? {
            val key = value?.trim()?.replace('-', '_')?.takeIf { it.isNotEmpty() } ?: return null
            return entries.firstOrNull { it.name.equals(key, ignoreCase = true) }
        }
    }
}
