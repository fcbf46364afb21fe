/*
 * Robolectric tests for UECMSParser and Utils. List documents in JSON or XML are parsed into typed
 * CMS items, with options to drop redirect items, skip items already loaded and cap the count.
 * Article HTML is split into numbered paragraph cells whose elements are typed by tag. Each test
 * gets a parser from UECMSParser.getInstance for the service type it needs.
 */
package com.ue.projects.framework.uecmsparser

import android.app.Application
import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem
import com.ue.projects.framework.uecmsparser.datatypes.CMSList
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClaves
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLadillo
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement
import com.ue.projects.framework.uecmsparser.parsers.noticias.UECMSParser
import com.ue.projects.framework.uecmsparser.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** CMS parsing of the older list and detail screens: list items by type, filters, and article HTML to paragraph cells. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class CmsParsingTest {

    /**
     * Items 1 and 3 are news, 2 is an album, 3 redirects elsewhere, and 4 has the type "opinion".
     */
    private val json = """{"id":"home","titulo":"Home","items":[
        {"id":"1","type":"noticia","titulo":"A"},
        {"id":"2","type":"album","titulo":"B"},
        {"id":"3","type":"noticia","titulo":"C","linkRedireccion":"https://elsewhere.example/"},
        {"id":"4","type":"opinion","titulo":"D"}]}"""

    private fun parser(type: UECMSParser.TypeService) = UECMSParser.getInstance(type, false, false)

    @Test
    fun jsonListTypesRedirectionsLoadedItemsAndLimit() {
        // Passing false keeps redirect items.
        val all = parser(UECMSParser.TypeService.JSON).parseList(json, false, null, null)
        assertEquals(listOf("1", "2", "3", "4"), all.cmsList.map { it.id })
        // The "opinion" type is expected to parse as a NoticiaItem.
        assertTrue(all.get(0) is NoticiaItem && all.get(1) is AlbumItem && all.get(3) is NoticiaItem)
        assertEquals("Home", all.titulo)

        // Passing true drops item 3, the one with a linkRedireccion.
        val noRedirects = parser(UECMSParser.TypeService.JSON).parseList(json, true, null, null)
        assertEquals(listOf("1", "2", "4"), noRedirects.cmsList.map { it.id })

        val loaded = CMSList().apply { add(all.get(0)) }
        // Item 1 is already loaded, the redirect is dropped and the limit is 1, which leaves only
        // item 2.
        val nextPage = parser(UECMSParser.TypeService.JSON).parseList(json, true, 1, null, null, loaded)
        assertEquals(listOf("2"), nextPage.cmsList.map { it.id })

        // Input that is not JSON gives null, not an empty list.
        assertNull(parser(UECMSParser.TypeService.JSON).parseList("not json", false, null, null))
    }

    @Test
    fun xmlListReadsItemElements() {
        // The second item has no type element and is expected to default to a news item.
        val xml = "<list><item><id>7</id><type>album</type><titulo>X</titulo></item><item><id>8</id><titulo>Y</titulo></item></list>"
        val list = parser(UECMSParser.TypeService.XML).parseList(xml, false, null, null)
        assertEquals(listOf("7", "8"), list.cmsList.map { it.id })
        assertTrue(list.get(0) is AlbumItem && list.get(1) is NoticiaItem)
        assertEquals("Y", list.get(1).titulo)
    }

    @Test
    fun articleHtmlBecomesOneNumberedCellPerBlock() {
        // Three blocks give three cells, numbered 0 to 2: the h2 becomes a ladillo and each p
        // becomes text.
        val cells = Utils.getCells("<h2>Title</h2><p>One <b>bold</b></p><p>Two</p>", HashMap(), emptyList(), emptyMap(), false)
        assertEquals(3, cells.size)
        assertEquals(listOf(0, 1, 2), cells.map { it.numParrafo })
        assertTrue(cells[0].elements[0] is ElementLadillo)
        assertTrue(cells[1].elements[0] is ElementTexto)
        // Inline markup stays inside the paragraph text.
        assertTrue(cells[1].texto.contains("<b>bold</b>"))
    }

    @Test
    fun watchLinkVideoAndMultiLineAsideKeepTheirType() {
        // The video id is taken from a watch?v= link.
        val video = ParrafoElement.newInstance("<iframe src=\"https://www.youtube.com/watch?v=abc123\"></iframe>", 0) as ElementYoutube
        assertEquals("abc123", video.videoId)
        // An aside split across lines is still recognized as claves.
        val claves = ParrafoElement.newInstance("<aside class=\"claves\">\n<ul><li><strong>A</strong>B</li></ul></aside>", 1)
        assertTrue(claves is ElementClaves)
    }
}
