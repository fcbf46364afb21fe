package it.rcs.corriere.core.piano.customvariables.mapper

import java.util.Locale
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull

object CustomVariablesMapper {

    // Extra capacity reserved for inserted underscores
    private const val EXTRA_BUFFER = 8

    private val LEGACY_KEYS = setOf("paymentMethod", "sfdcofferid", "isOfferQueued", "payd_price")

    private val PRICE_KEYS = setOf("paydPrice", "payd_price", "nextPrice", "next_price")

    fun map(json: JsonObject): Map<String, String> {
        val result = mutableMapOf<String, String>()

        // Only primitives are kept, and nested objects and arrays are dropped. Keys that map to
        // one name, such as "nextPrice" and "next_price", overwrite each other, and the last one
        // wins.
        json.entries.forEach { (key, element) ->
            if (element is JsonPrimitive) {
                val mappedKey = mapKey(key)
                val mappedValue = mapValue(key, element)
                result[mappedKey] = mappedValue
            }
        }

        return result
    }

    private fun mapKey(rawKey: String): String {
        // Legacy keys pass through as-is
        if (isLegacyKey(rawKey)) {
            return rawKey
        }

        // Apply camelCase -> snake_case
        return camelToSnake(rawKey)
    }

    /**
     * Also matches a legacy key followed by "_" and a suffix, so "payd_price_2" stays unchanged.
     */
    private fun isLegacyKey(rawKey: String): Boolean {
        // Check exact match
        if (LEGACY_KEYS.contains(rawKey)) {
            return true
        }

        // Check if it starts with any legacy key followed by underscore
        return LEGACY_KEYS.any { legacyKey -> rawKey.startsWith("${legacyKey}_") }
    }

    private fun mapValue(rawKey: String, element: JsonPrimitive): String {
        // Checked against the raw key. The Italian locale uses a comma, so 12.5 becomes "12,50". A
        // non-numeric price falls back to its raw content.
        val shouldFormatPrice = PRICE_KEYS.contains(rawKey)

        if (shouldFormatPrice) {
            // Try to format as price with 2 decimals
            val numericValue = element.doubleOrNull
            if (numericValue != null) {
                return String.format(Locale.ITALIAN, "%.2f", numericValue)
            }
        }

        // Default: use contentOrNull or empty string for null values
        return element.contentOrNull ?: ""
    }

    /**
     * Every uppercase letter after the first gets its own underscore: "nextPrice" becomes
     * "next_price" and "URLValue" becomes "u_r_l_value".
     */
    private fun camelToSnake(input: String): String {
        if (input.isEmpty()) {
            return input
        }

        val result = StringBuilder(input.length + EXTRA_BUFFER)

        input.forEachIndexed { index, char ->
            if (char.isUpperCase() && index > 0) {
                // Add underscore before uppercase letter (except at start)
                result.append('_')
                result.append(char.lowercaseChar())
            } else {
                result.append(char.lowercaseChar())
            }
        }

        return result.toString()
    }
}
