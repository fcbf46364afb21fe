/*
 * Assembles a mailto URI: the body's line breaks are unified to CRLF, then recipient, subject and
 * body each get the same byte-wise UTF-8 percent encoding.
 */
package it.rcs.corriere.common.email

/**
 * Builds a compact RFC 3986 percent-encoded `mailto:` URI for supplied field values.
 * Text is encoded as UTF-8 bytes and unreserved characters are left unescaped; all other
 * bytes are uppercase hex escaped, with spaces represented as `%20` rather than `+`.
 */
object MailtoUriBuilder {

    private const val MAILTO_SCHEME = "mailto:"
    private const val QUERY_START = '?'
    private const val PARAM_SUBJECT = "subject"
    private const val PARAM_BODY = "body"
    private const val PARAM_ASSIGNMENT = '='
    private const val PARAM_SEPARATOR = '&'
    private const val PERCENT = '%'
    private const val CRLF = "\r\n"
    private const val LF = "\n"
    private const val CR = "\r"

    private const val HEX_DIGITS = "0123456789ABCDEF"
    private const val HIGH_NIBBLE_SHIFT = 4
    private const val NIBBLE_MASK = 0x0F
    private const val BYTE_MASK = 0xFF
    private const val ENCODED_BYTE_LENGTH = 3

    /**
     * Result shape is mailto:<recipient>?subject=<s>&body=<b>; the recipient is encoded too, so
     * "a@b" becomes a%40b.
     */
    fun build(recipient: String, subject: String, body: String): String {
        val normalizedBody = normalizeLineBreaks(body)
        return buildString {
            append(MAILTO_SCHEME)
            append(recipient.percentEncode())
            append(QUERY_START)
            append(PARAM_SUBJECT).append(PARAM_ASSIGNMENT).append(subject.percentEncode())
            append(PARAM_SEPARATOR)
            append(PARAM_BODY).append(PARAM_ASSIGNMENT).append(normalizedBody.percentEncode())
        }
    }

    /**
     * Reducing CRLF and lone CR to LF first keeps the final step from doubling them: "a\r\nb\rc"
     * becomes "a\r\nb\r\nc".
     */
    private fun normalizeLineBreaks(text: String): String =
        text.replace(CRLF, LF)
            .replace(CR, LF)
            .replace(LF, CRLF)

    /**
     * Encodes per UTF-8 byte, so "é" (bytes C3 A9) becomes %C3%A9; the capacity assumes the worst
     * case of three output chars per byte.
     */
    private fun String.percentEncode(): String {
        val bytes = toByteArray(Charsets.UTF_8)
        return buildString(bytes.size * ENCODED_BYTE_LENGTH) {
            bytes.forEach { byte -> appendEncodedByte(byte) }
        }
    }

    private fun StringBuilder.appendEncodedByte(byte: Byte) {
        // Masking makes bytes above 127 non-negative, so they index the hex table instead of going
        // negative.
        val value = byte.toInt() and BYTE_MASK
        val character = value.toChar()
        // Only ASCII letters, digits and -._~ stay literal; everything else is escaped.
        if (value < ASCII_LIMIT && character.isUnreserved()) {
            append(character)
            return
        }

        append(PERCENT)
        // A space (0x20) yields %20, and CR LF yields %0D%0A.
        append(HEX_DIGITS[value ushr HIGH_NIBBLE_SHIFT])
        append(HEX_DIGITS[byte.toInt() and NIBBLE_MASK])
    }

    private fun Char.isUnreserved(): Boolean =
        this in 'A'..'Z' ||
            this in 'a'..'z' ||
            this in '0'..'9' ||
            this in UNRESERVED_SYMBOLS

    private const val ASCII_LIMIT = 128
    private const val UNRESERVED_SYMBOLS = "-._~"
}
