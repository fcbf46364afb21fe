/*
 * Adds the sample menu fragment to a host activity that implements MenuFragment.MenuCallbacks,
 * hands it a parsed two-entry menu and drives its ListView directly. A click has to reach the host
 * as the picked entry. Entries added to the list adapter afterwards have to show as rows after the
 * next layout.
 */
package com.ue.projects.framework.uemenu.fragments

import android.app.Application
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.ue.projects.framework.uecollections.adapters.SectionableArrayAdapter
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import com.ue.projects.framework.uemenu.parser.MenuParser
import it.rcs.corriere.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The framework's side menu: shows the parsed menu and reports the picked entry to its host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class SideMenuScreenTest {

    /**
     * Records each entry id the fragment reports, in order.
     */
    class Host : AppCompatActivity(), MenuFragment.MenuCallbacks {
        val picked = mutableListOf<String?>()
        override fun onMenuItemSelected(item: MenuItem) {
            picked += item.id
        }
    }

    @Test
    fun showsTheMenuAndReportsThePickedEntry() {
        val controller = Robolectric.buildActivity(Host::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val host = controller.setup().get()
        val menu = UEMenuSampleFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, menu).commitNow()

        // The menu is set after commitNow, once the fragment's view and list exist.
        menu.setMenuConfiguration(MenuParser.getMenuFromJSON("""{"elementos":[
            {"id":"home","texto":"Home","tipo_elemento":"normal","tipo_contenido":"portadilla"},
            {"id":"sport","texto":"Sport","tipo_elemento":"normal","tipo_contenido":"portadilla"}]}""", listOf("portadilla")))

        val list = menu.requireView().findViewById<ListView>(R.id.menu_listview)
        assertEquals(2, list.adapter.count)
        // Position 1 is the second entry, sport.
        list.performItemClick(null, 1, 1)
        assertEquals(listOf("sport"), host.picked)

        // An entry added to the shown menu appears in the list.
        list.measure(0, 0)
        // Measuring and laying out gives the list real bounds, so it creates child rows.
        list.layout(0, 0, 1080, 1920)
        val more = MenuParser.getMenuFromJSON("""{"elementos":[
            {"id":"news","texto":"News","tipo_elemento":"normal","tipo_contenido":"portadilla"}]}""", listOf("portadilla")).items
        // addAll goes to the adapter the fragment installed, and the second layout shows whether
        // the list saw the change.
        @Suppress("UNCHECKED_CAST")
        (list.adapter as SectionableArrayAdapter<MenuItem>).addAll(more)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        assertEquals(3, list.count)
        // Three children mean all three rows, including the added one, were laid out within the
        // 1920 px height.
        assertEquals(3, list.childCount)
    }
}
