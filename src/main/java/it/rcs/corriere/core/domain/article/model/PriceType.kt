package it.rcs.corriere.core.domain.article.model

/**
 * Price tier of a piece of content. [wire] is the numeric `price_type` value (0 free, 1 metered,
 * 2 premium); [pianoTag] is the content tier passed to Piano.
 */
enum class PriceType(val wire: Int, val pianoTag: String) {
    FREE(0, "free"),
    METERED(1, "metered"),
    PREMIUM(2, "premium");

    companion object {
        /** Resolves a numeric `price_type`; null or unknown values fall back to [FREE]. */
        fun fromInt(value: Int?): PriceType = entries.firstOrNull { it.wire == value } ?: FREE

        /**
         * Resolves a string `price_type` wire value, numeric ("2") or named ("premium");
         * null, blank or unknown values fall back to [FREE].
         */
        fun fromWire(value: String?): PriceType {
            val trimmed = value?.trim().orEmpty()
            if (trimmed.isEmpty()) return FREE
            trimmed.toIntOrNull()?.let { return fromInt(it) }
            return entries.firstOrNull { it.name.equals(trimmed, ignoreCase = true) } ?: FREE
        }
    }
}
