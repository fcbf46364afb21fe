/*
 * Pins how CorriereHostAllowlist.matches tests a host against its configured set: without case, as
 * the exact host or any subdomain of it.
 */
package it.rcs.corriere.core.domain.article.model

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HostAllowlistTest {

    /**
     * The entry is stored in mixed case yet matches lower-case hosts, so entries are compared
     * without case too.
     */
    private val allowlist = CorriereHostAllowlist(setOf("News.example"))

    @Test
    fun exactHostAndSubdomainsMatchIgnoringCase() {
        assertTrue(allowlist.matches("news.example"))
        assertTrue(allowlist.matches("WWW.news.EXAMPLE"))
        assertTrue(allowlist.matches("a.b.news.example"))
    }

    @Test
    fun suffixOnlyOnLabelBoundaryAndBlankNeverMatch() {
        // A suffix counts only after a dot; a host that merely ends in the same letters, or holds
        // the entry in the middle, is rejected, as are null and whitespace-only hosts.
        assertFalse(allowlist.matches("fakenews.example"))
        assertFalse(allowlist.matches("news.example.evil.example"))
        assertFalse(allowlist.matches(null))
        assertFalse(allowlist.matches("  "))
    }
}
