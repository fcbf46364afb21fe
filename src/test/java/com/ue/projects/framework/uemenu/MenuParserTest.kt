/*
 * Parses one menu JSON with getMenuFromJSON and checks which entries survive, how they are
 * numbered and when they can be selected. The second argument lists the content types that are
 * kept; the optional third lists content types whose entries are not selectable.
 */
package com.ue.projects.framework.uemenu

import android.app.Application
import com.ue.projects.framework.uemenu.parser.MenuParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Menu building of the older screens: which entries are kept, their order numbers and which can be selected. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class MenuParserTest {

    /**
     * Covers each drop rule with its own entry: a hidden child, an unsupported content type, an
     * element type other than normal, and also a web entry marked selectable false.
     */
    private val json = """{"app":"news","version":"3","conf":{"color":"red"},"elementos":[
        {"id":"home","texto":"Home","tipo_elemento":"normal","tipo_contenido":"portadilla","elementos":[
            {"id":"sub1","texto":"Sub 1","tipo_elemento":"normal","tipo_contenido":"portadilla"},
            {"id":"hidden","texto":"H","tipo_elemento":"normal","tipo_contenido":"portadilla","hidden":true}]},
        {"id":"unsupported","texto":"U","tipo_elemento":"normal","tipo_contenido":"juegos"},
        {"id":"badtype","texto":"T","tipo_elemento":"other","tipo_contenido":"portadilla"},
        {"id":"web","texto":"Web","tipo_elemento":"normal","tipo_contenido":"web","selectable":false},
        {"id":"last","texto":"Last","tipo_elemento":"normal","tipo_contenido":"portadilla"}]}"""

    @Test
    fun keepsSupportedVisibleEntriesAndNumbersThemDepthFirst() {
        val menu = MenuParser.getMenuFromJSON(json, listOf("portadilla", "web"))!!
        assertEquals("news", menu.app)
        // Only home, web and last pass, in feed order.
        assertEquals(listOf("home", "web", "last"), menu.items.map { it.id })
        val home = menu.items[0]
        assertEquals(1, home.size())
        assertEquals("sub1", home.get(0).id)
        // Numbers run depth-first across the kept entries only: home 0, its child sub1 1, web 2,
        // last 3; dropped entries take no number.
        assertEquals(listOf(0, 1, 2, 3), listOf(home.positionInMenu, home.get(0).positionInMenu, menu.items[1].positionInMenu, menu.items[2].positionInMenu))
    }

    @Test
    fun selectableFollowsTheEntryUnlessListedAsNotSelectable() {
        val menu = MenuParser.getMenuFromJSON(json, listOf("portadilla", "web"), listOf("portadilla"))!!
        // home is a portadilla, which is listed as not selectable; web is not listed but carries
        // selectable false itself.
        assertFalse(menu.items[0].selectable)
        assertFalse(menu.items[1].selectable)
        val defaults = MenuParser.getMenuFromJSON(json, listOf("portadilla", "web"))!!
        assertTrue(defaults.items[0].selectable)
        // Malformed JSON gives null instead of throwing.
        assertNull(MenuParser.getMenuFromJSON("{", listOf("portadilla")))
    }
}
