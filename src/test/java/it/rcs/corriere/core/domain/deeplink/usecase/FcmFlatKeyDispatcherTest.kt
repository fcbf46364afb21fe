/*
 * Turns push data keys into a canonical link with FcmFlatKeyDispatcher. The open helper then
 * passes that link to a default DeepLinkResolver, so the tests pin both together. The two lambdas
 * supply the bases used to make relative url and section keys absolute.
 */
package it.rcs.corriere.core.domain.deeplink.usecase

import it.rcs.corriere.core.domain.deeplink.model.DeepLinkDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A tapped push without a deep link opens the screen its data keys name. */
class FcmFlatKeyDispatcherTest {

    /**
     * The first lambda is the base for url keys and the second for section paths, as the expected
     * links below show.
     */
    private val dispatcher = FcmFlatKeyDispatcher({ "https://www.n.example/" }, { "https://site.n.example" })

    private fun open(keys: FcmFlatKeys) = dispatcher.toCanonicalUri(keys)?.let { DeepLinkResolver().resolve(it) }

    @Test
    fun pushKeysOpenHomeShowcaseOrSection() {
        // action is trimmed, compared without case and beats sectionId, and sectionId beats
        // section; a catalog name with a piano param gives a showcase.
        assertEquals(DeepLinkDestination.Home, open(FcmFlatKeys(action = " HomePage ", sectionId = "x")))
        assertEquals(DeepLinkDestination.Showcase("appnews", "vetrina", "promo-1"), open(FcmFlatKeys(catalogName = "appnews", extraPianoParam = "promo-1")))
        assertEquals(DeepLinkDestination.Section("cronaca"), open(FcmFlatKeys(sectionId = "cronaca", section = "/other")))
        assertEquals(DeepLinkDestination.Section("sport"), open(FcmFlatKeys(section = "sport")))
    }

    @Test
    fun urlKeysBecomeAbsoluteLinksAndEmptyKeysNameNothing() {
        // A root-relative url joins the first base, a protocol-relative one gets https, and a
        // section path joins the second base. A bare word, or blank keys, give null.
        assertEquals("https://www.n.example/politica/a.shtml", dispatcher.toCanonicalUri(FcmFlatKeys(url = "/politica/a.shtml", sectionId = "x")))
        assertEquals("https://cdn.n.example/v.json", dispatcher.toCanonicalUri(FcmFlatKeys(url = "//cdn.n.example/v.json")))
        assertEquals("https://site.n.example/esteri/", dispatcher.toCanonicalUri(FcmFlatKeys(section = "/esteri/")))
        assertNull(dispatcher.toCanonicalUri(FcmFlatKeys(url = "bareword")))
        assertNull(dispatcher.toCanonicalUri(FcmFlatKeys(url = "  ", catalogName = "")))
    }

    @Test
    fun aPushWhoseUrlIsUnusableOpensItsSection() {
        // An unusable url does not block the fallback: sectionId still yields its section.
        assertEquals(DeepLinkDestination.Section("cronaca"), open(FcmFlatKeys(url = "bareword", sectionId = "cronaca")))
    }
}
