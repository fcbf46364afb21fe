/*
 * Pins DeepLinkUriParsing. parseUri trims its input and returns null for blank or invalid strings
 * instead of throwing. queryParam returns the raw, still percent-encoded value of an exact key.
 */
package it.rcs.corriere.core.domain.deeplink.usecase

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DeepLinkUriParsingTest {

    @Test
    fun malformedOrBlankLinksDoNotParse() {
        assertNull(DeepLinkUriParsing.parseUri(" "))
        // A space inside the host makes the string invalid, so the result is null.
        assertNull(DeepLinkUriParsing.parseUri("https://bad host/x"))
        assertEquals("news.example", DeepLinkUriParsing.parseUri("  https://news.example/a  ")?.host)
    }

    @Test
    fun queryParamKeepsEncodingAndFirstKeyWins() {
        // xpath is a different key, so the first exact path entry wins and keeps its encoding. An
        // empty first value gives null without falling through to the later one.
        val uri = DeepLinkUriParsing.parseUri("https://news.example/r?xpath=1&path=a%2Fb_json.json&path=c")!!
        assertEquals("a%2Fb_json.json", DeepLinkUriParsing.queryParam(uri, "path"))
        assertNull(DeepLinkUriParsing.queryParam(DeepLinkUriParsing.parseUri("https://news.example/r?path=&path=x")!!, "path"))
        assertNull(DeepLinkUriParsing.queryParam(DeepLinkUriParsing.parseUri("https://news.example/r")!!, "path"))
    }
}
