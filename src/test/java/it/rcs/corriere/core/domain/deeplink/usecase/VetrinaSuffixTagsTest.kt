/*
 * Pins VetrinaSuffixTags.resolve, which splits a vetrina path suffix into a tag and a piano param.
 */
package it.rcs.corriere.core.domain.deeplink.usecase

import org.junit.Assert.assertEquals
import org.junit.Test

class VetrinaSuffixTagsTest {

    @Test
    fun mappedSuffixBecomesTheTag() {
        // The suffix is trimmed and compared without case; a known suffix yields its tag and no
        // param.
        assertEquals(VetrinaSuffixResolution("vetrina-upselling", null), VetrinaSuffixTags.resolve(" Upselling "))
    }

    @Test
    fun unmappedSuffixStaysAsPianoParam() {
        assertEquals(VetrinaSuffixResolution(null, "sport"), VetrinaSuffixTags.resolve("sport"))
        // A whitespace-only suffix gives neither value.
        assertEquals(VetrinaSuffixResolution(null, null), VetrinaSuffixTags.resolve("  "))
    }

    @Test
    fun explicitTagWinsAndKeepsTheSuffix() {
        // A given tag is kept, and the suffix then goes to the param even though it is a mapped
        // one.
        assertEquals(VetrinaSuffixResolution("promo", "upselling"), VetrinaSuffixTags.resolve("upselling", "promo"))
    }
}
