package it.rcs.corriere.core.domain.adv.targeting

/**
 * Encodes video targeting key-values into a `cust_params` value.
 *
 * Pairs are sorted by key, written as `key=value` and joined with `&`; the
 * joined string is then percent-encoded as a whole, keeping only RFC 3986
 * unreserved characters literal.
 */
object VideoKeyvaluesEncoder {
    private const val BUILDER_CAPACITY_FACTOR = 2
    private const val PAIR_SEPARATOR = "&"
    private const val PAIR_ASSIGN = "="
    private const val BYTE_MASK = 0xFF
    private const val HIGH_NIBBLE_SHIFT = 4
    private const val LOW_NIBBLE_MASK = 0x0F
    private const val UNRESERVED = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~"
    private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

    fun encode(params: Map<String, String>): String {
        // An empty map yields "" rather than an encoded empty string.
        if (params.isEmpty()) return ""
        // Sorting by key makes the output independent of the map's iteration order.
        val joined = params.toSortedMap().entries
            .joinToString(PAIR_SEPARATOR) { (key, value) ->
                "$key$PAIR_ASSIGN$value"
            }
        // Separators are encoded too: {"a" to "b", "c" to "d"} gives "a%3Db%26c%3Dd".
        return percentEncode(joined)
    }

    private fun percentEncode(value: String): String {
        val builder = StringBuilder(value.length * BUILDER_CAPACITY_FACTOR)
        for (byte in value.toByteArray(Charsets.UTF_8)) {
            // The mask maps the signed byte to 0..255 so the hex lookup never gets a negative
            // index.
            val int = byte.toInt() and BYTE_MASK
            // Bytes 0x80 and above become non-ASCII chars outside UNRESERVED, so UTF-8 sequences
            // are always escaped: "é" gives "%C3%A9".
            val char = int.toChar()
            if (char in UNRESERVED) {
                builder.append(char)
            } else {
                builder.append('%')
                builder.append(HEX_DIGITS[int shr HIGH_NIBBLE_SHIFT])
                builder.append(HEX_DIGITS[int and LOW_NIBBLE_MASK])
            }
        }
        return builder.toString()
    }
}
