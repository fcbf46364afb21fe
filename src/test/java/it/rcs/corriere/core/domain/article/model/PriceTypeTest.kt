/*
 * Pins PriceType's two parsers. fromWire trims the raw string and accepts either the numeric code
 * or the name; fromInt takes the number. Anything unparsed maps to FREE rather than failing.
 */
package it.rcs.corriere.core.domain.article.model

import org.junit.Assert.assertEquals
import org.junit.Test

/** The paywall reads the content tier from the wire price_type; unknown values count as free. */
class PriceTypeTest {

    @Test
    fun numericAndNamedWireValues() {
        assertEquals(PriceType.PREMIUM, PriceType.fromWire("2"))
        assertEquals(PriceType.METERED, PriceType.fromWire(" metered "))
        assertEquals(PriceType.PREMIUM, PriceType.fromInt(2))
        // The tag of PREMIUM is its lower-case name.
        assertEquals("premium", PriceType.PREMIUM.pianoTag)
    }

    @Test
    fun missingOrUnknownValuesAreFree() {
        assertEquals(PriceType.FREE, PriceType.fromWire(null))
        assertEquals(PriceType.FREE, PriceType.fromWire(""))
        // 9 is a number but names no tier, so it falls back to FREE like an unknown name.
        assertEquals(PriceType.FREE, PriceType.fromWire("9"))
        assertEquals(PriceType.FREE, PriceType.fromWire("gold"))
        assertEquals(PriceType.FREE, PriceType.fromInt(null))
    }
}
