/*
 * Checks how the games address merger adds the app_v2 and app_name markers: they join an existing
 * query with & or start a new one with ?, always before the fragment. A marker already present
 * keeps its value, and an address that cannot be parsed comes back unchanged.
 */
package it.rcs.corriere.feature.giochi

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The games page address: the app markers are added once, before any fragment. */
class GiochiUrlMergerTest {

    @Test
    fun markersGoBeforeTheFragmentAndJoinAnExistingQuery() {
        val merged = GiochiUrlMerger.merge("https://games.example/spa?x=1#nav=push&title=Games")
        // The markers follow the existing x=1 and sit before the # fragment, which stays intact at
        // the end.
        assertTrue(merged.startsWith("https://games.example/spa?x=1&app_v2=true&app_name="))
        assertTrue(merged.endsWith("#nav=push&title=Games"))
    }

    @Test
    fun anAddressWithoutQueryGetsOneAndOnlyMissingMarkersAreAdded() {
        val merged = GiochiUrlMerger.merge("https://games.example/spa")
        assertTrue(merged.startsWith("https://games.example/spa?app_v2=true&app_name="))
        // app_name=x already exists and keeps its value; only app_v2=true is appended after it.
        assertEquals(
            "https://games.example/spa?app_name=x&app_v2=true",
            GiochiUrlMerger.merge("https://games.example/spa?app_name=x"),
        )
    }

    @Test
    fun anAddressWithBothMarkersOrThatCannotBeParsedIsKept() {
        val both = "https://games.example/spa?app_v2=false&app_name=x"
        // Both markers present means no change, even with app_v2 set to false.
        assertEquals(both, GiochiUrlMerger.merge(both))
        // The space in the host makes the address unparseable, so it is returned as given.
        assertEquals("http://bad host/ x", GiochiUrlMerger.merge("http://bad host/ x"))
    }
}
