/*
 * Pins GiochiUrlMatcher. isGiochiUrl accepts only https links on an allowlisted host whose path is
 * the games segment, compared without case. normalizedForHandoff removes the app_v2=true query
 * pair but keeps other parameters and the fragment.
 */
package it.rcs.corriere.core.domain.deeplink.usecase

import it.rcs.corriere.core.domain.article.model.CorriereHostAllowlist
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GiochiUrlMatcherTest {

    private val matcher = GiochiUrlMatcher(CorriereHostAllowlist(setOf("news.example")))

    @Test
    fun onlyHttpsGamePathsOnAllowedHostsMatch() {
        assertTrue(matcher.isGiochiUrl("https://www.news.example/GIOCHI"))
        assertTrue(matcher.isGiochiUrl("https://news.example/giochi/sudoku?x=1"))
        // giochix fails, so the segment is matched whole, not as a prefix; http, a foreign host
        // and a relative path fail too.
        assertFalse(matcher.isGiochiUrl("https://news.example/giochix"))
        assertFalse(matcher.isGiochiUrl("http://news.example/giochi"))
        assertFalse(matcher.isGiochiUrl("https://other.example/giochi"))
        assertFalse(matcher.isGiochiUrl("/giochi"))
    }

    @Test
    fun handoffDropsOnlyTheAppV2Flag() {
        assertEquals("https://news.example/giochi?a=1#f", matcher.normalizedForHandoff("https://news.example/giochi?app_v2=true&a=1#f"))
        // When app_v2=true is the only pair, the question mark goes with it; a false value is left
        // as it is.
        assertEquals("https://news.example/giochi#f", matcher.normalizedForHandoff("https://news.example/giochi?app_v2=true#f"))
        assertEquals("https://news.example/giochi?app_v2=false", matcher.normalizedForHandoff("https://news.example/giochi?app_v2=false"))
    }
}
