package it.rcs.corriere.core.domain.text

private val HTML_ENTITY_DECODE_MAP = mapOf(
    "&amp;" to "&",
    "&lt;" to "<",
    "&gt;" to ">",
    "&nbsp;" to " ",
    "&quot;" to "\"",
    "&apos;" to "'",
)

/**
 * Derived from the decode map keys, so `&nbsp;` becomes `nbsp`. The `#` filter would drop any
 * numeric keys.
 */
internal val CASE_NORMALIZED_HTML_ENTITY_NAMES = HTML_ENTITY_DECODE_MAP.keys
    .map { entity -> entity.removePrefix("&").removeSuffix(";") }
    .filterNot { entityName -> entityName.startsWith('#') }
    .toSet()

private val NUMERIC_HTML_ENTITY_REGEX = Regex("""&#(?:[xX]([0-9A-Fa-f]+)|([0-9]+));""")

private const val TAB_CODE_POINT = 9
private const val LINE_FEED_CODE_POINT = 10
private const val CARRIAGE_RETURN_CODE_POINT = 13
private const val HEX_GROUP = 1
private const val DECIMAL_GROUP = 2
private const val HEX_RADIX = 16
private const val DECIMAL_RADIX = 10

private fun isDisplaySafeCodePoint(codePoint: Int): Boolean =
    codePoint == TAB_CODE_POINT ||
        codePoint == LINE_FEED_CODE_POINT ||
        codePoint == CARRIAGE_RETURN_CODE_POINT ||
        Character.getType(codePoint) !in setOf(
            Character.CONTROL.toInt(),
            Character.FORMAT.toInt(),
            Character.SURROGATE.toInt(),
            Character.PRIVATE_USE.toInt(),
        )

private fun decodeNumericHtmlReferences(text: String): String =
    text.replace(NUMERIC_HTML_ENTITY_REGEX) { match ->
        val hex = match.groupValues[HEX_GROUP]
        // The hex group wins when it is non-empty. Otherwise the decimal group is used: `&#x41;`
        // and `&#65;` both give 65.
        val (digits, radix) = hex.takeIf(String::isNotEmpty)
            ?.let { it to HEX_RADIX }
            ?: (match.groupValues[DECIMAL_GROUP] to DECIMAL_RADIX)
        // Null when the digits overflow Int, so very long references stay as written.
        val codePoint = digits.toIntOrNull(radix)
        when {
            codePoint == null -> match.value
            !Character.isValidCodePoint(codePoint) -> match.value
            // Control, format, surrogate and private-use code points stay encoded. Tab, line feed
            // and carriage return pass through.
            !isDisplaySafeCodePoint(codePoint) -> match.value
            else -> String(Character.toChars(codePoint))
        }
    }

internal fun String.decodeHtmlEntities(): String {
    if ('&' !in this) return this

    // Numeric references are decoded first, then named ones case-insensitively. `&amp;` is
    // replaced before `&lt;`, so `&amp;lt;` ends as `<`.
    var result = decodeNumericHtmlReferences(this)
    HTML_ENTITY_DECODE_MAP.forEach { (entity, replacement) ->
        result = result.replace(entity, replacement, ignoreCase = true)
    }
    return result
}

/** Function form of [String.decodeHtmlEntities], for callers that pass the text as an argument. */
@JvmName("decodeHtmlEntitiesOf")
internal fun decodeHtmlEntities(text: String): String = text.decodeHtmlEntities()
