/*
 * JSON and XML pull-parser helpers. They read strings with a fallback for null or empty values,
 * extract plain and CDATA text with trimming, advance tokens on parsers that lack nextToken, and
 * skip a whole element subtree.
 */
package it.rcs.corriere.data.parser

import android.text.TextUtils
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

object ParseUtils {
    /**
     * JSON null maps to an empty string, so the public overload treats null, missing and empty
     * values the same way.
     */
    private fun optString(json: JSONObject, key: String?): String {
        return if (json.isNull(key)) "" else json.optString(key)
    }

    fun optString(json: JSONObject, key: String?, fallback: String): String {
        val retString = optString(json, key)
        // For example, a key holding "" or JSON null yields the fallback.
        return if (TextUtils.isEmpty(retString)) fallback else retString
    }

    @Throws(IOException::class, XmlPullParserException::class)
    fun readText(parser: XmlPullParser): String {
        // Returns the current event's text and then advances one event. The !! throws if the
        // current event has no text.
        val result: String? = parser.text
        parser.next()
        return result!!
    }

    @JvmStatic
    @Throws(IOException::class, XmlPullParserException::class)
    fun readCDataText(parser: XmlPullParser): String? {
        try {
            // Skips events until content or the element's end appears.
            var eventType = nextToken(parser)
            while (!(eventType == XmlPullParser.CDSECT ||
                            eventType == XmlPullParser.END_TAG ||
                            eventType == XmlPullParser.TEXT)) {
                eventType = nextToken(parser)
            }
            val stringBuilder = StringBuilder()
            // Concatenates consecutive CDATA and TEXT pieces up to the END_TAG, where the parser
            // is left positioned.
            while (eventType != XmlPullParser.END_TAG) {
                stringBuilder.append(parser.text)
                eventType = nextToken(parser)
            }
            val text = stringBuilder.toString()
            // Trim leading and trailing whitespace/control characters
            var i = 0
            var trim = false
            var j = text.length - 1
            while (i <= j) {
                // Codes of 32 or below (space and control characters) count as whitespace. First i
                // moves forward, then j moves back. For example, "  ab\n" gives i=2 and j=3, so
                // the result is "ab"; an all-whitespace text gives "".
                val match = text[if (trim) j else i].code <= 32
                if (!trim) {
                    if (!match) trim = true else i++
                } else {
                    if (!match) break
                    j--
                }
            }
            return text.subSequence(i, j + 1).toString()
        } catch (e: UnsupportedOperationException) {
            // If a parser call throws UnsupportedOperationException, the parser advances one event
            // and null is returned.
            parser.next()
        }
        return null
    }

    /**
     * Reads the next token, falling back to [XmlPullParser.next] when the parser
     * does not support [XmlPullParser.nextToken].
     */
    @Throws(IOException::class, XmlPullParserException::class)
    fun nextToken(parser: XmlPullParser): Int {
        try {
            return parser.nextToken()
        } catch (ex: UnsupportedOperationException) {
        }
        // Reached only when nextToken is unsupported. next() skips comments and other non-content
        // tokens.
        return parser.next()
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun skip(parser: XmlPullParser) {
        // The parser must be on a START_TAG, otherwise check throws IllegalStateException.
        check(parser.eventType == XmlPullParser.START_TAG)
        var nestingLevel = 1
        // Nested starts and ends keep the count balanced, so the loop stops on the END_TAG that
        // matches the starting tag.
        while (nestingLevel != 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> nestingLevel++
                XmlPullParser.END_TAG -> nestingLevel--
            }
        }
    }
}
