package com.ue.projects.framework.uecoreeditorial.noticias

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionDataInterface
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The framework's section list screen: it asks for its list URL and shows the parsed news items. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class SectionListScreenTest {

    @Test
    fun loadsItsListUrlAndShowsTheItems() {
        val requested = mutableListOf<String>()
        UECoreManager.instance.addConnectionDataInterface(object : ConnectionDataInterface {
            override fun getStringRequest(url: String, useCache: Boolean, listener: ConnectionsInterface) {
                requested += url
                listener.onSuccess("""{"items":[{"id":"1","type":"noticia","titulo":"A"},{"id":"2","type":"noticia","titulo":"B"}]}""")
            }
        })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        controller.setup()
        val fragment = UECMSListFragment.newInstance("home", "https://news.example/home.json", "Home", true)
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertEquals(listOf("https://news.example/home.json"), requested)
        assertEquals(listOf("1", "2"), fragment.cmsList.cmsList.map { it.id })
    }
}
