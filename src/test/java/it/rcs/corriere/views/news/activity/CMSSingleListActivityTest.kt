/*
 * Robolectric tests that open CMSSingleListActivity with a CMSList built in the test and passed in
 * the intent, then read the window's texts after idling the main looper. They cover a list with a
 * section id and origin, a list with no section id, and a video row with a section name, each
 * expecting the item's title on screen. With a section id, the action bar title and the
 * PortadillaListFragment under its tag are also checked. A last test binds
 * NoticiaCanalesItemViewHolder directly, without an activity, to check the author line for a
 * signed and an unsigned item.
 */
package it.rcs.corriere.views.news.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.CMSList
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo
import it.rcs.corriere.CorriereApp
import it.rcs.corriere.R
import it.rcs.corriere.views.home.fragment.PortadillaListFragment
import it.rcs.corriere.views.home.viewholder.NoticiaCanalesItemViewHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The older app's single list screen, opened with a list the caller already holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApp::class)
class CMSSingleListActivityTest {

    @After
    fun tearDown() {
        // Koin's context is global in the JVM, so it is stopped for the next test's application to
        // start its own.
        stopKoin()
    }

    @Test
    fun passedListShowsUnderItsSectionTitle() {
        val item = NoticiaItem().apply {
            id = "r1"
            type = CMSItem.ITEM_TYPE_NOTICIA
            titulo = "Il porto riapre dopo i lavori"
            sectionId = "cronache/roma"
        }
        // The CMSList carries one item, the list name "Roma" and the section id "cronache/roma".
        val intent = Intent(ApplicationProvider.getApplicationContext(), CMSSingleListActivity::class.java)
            .putExtra(CMSSingleListActivity.ARG_CMSITEM, CMSList(arrayListOf<CMSItem>(item), "Roma", "cronache/roma"))
            .putExtra(CMSSingleListActivity.ARG_FROM, "portada")
        // setup runs create, start and resume, and the following idle runs the work posted during
        // them before any view is read.
        val controller = Robolectric.buildActivity(CMSSingleListActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        // The expected title "Cronache" matches neither the list name "Roma" nor the raw section
        // id "cronache/roma".
        assertEquals("Cronache", activity.supportActionBar?.title)
        // The content fragment is looked up by the tag "contentfragmenttag", not by id.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("contentfragmenttag") is PortadillaListFragment)
        assertTrue(texts(activity.window.decorView).contains("Il porto riapre dopo i lavori"))
        // Taking the activity through pause, stop and destroy ends its lifecycle inside the test.
        controller.pause().stop().destroy()
    }

    @Test
    fun listWithoutSectionIdShowsItsItems() {
        val item = NoticiaItem().apply { id = "r2"; type = CMSItem.ITEM_TYPE_NOTICIA; titulo = "Nuovo orario dei musei" }
        // The section id is null and no origin extra is given, yet the item must still be shown.
        val intent = Intent(ApplicationProvider.getApplicationContext(), CMSSingleListActivity::class.java)
            .putExtra(CMSSingleListActivity.ARG_CMSITEM, CMSList(arrayListOf<CMSItem>(item), "Musei", null))
        val controller = Robolectric.buildActivity(CMSSingleListActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(controller.get().window.decorView).contains("Nuovo orario dei musei"))
        controller.pause().stop().destroy()
    }

    @Test
    fun videoRowWithSectionNameShowsItsTitle() {
        val item = NoticiaItem().apply {
            id = "r3"
            type = CMSItem.ITEM_TYPE_NOTICIA
            titulo = "Le immagini della piena"
            sectionId = "cronache/roma"
            // sectionName is set together with a video thumbnail, the combination the test name
            // describes.
            sectionName = "Cronache"
            // The single video is keyed "v1", the same key setThumbnail is given on the next line.
            multimedia = linkedMapOf<String, Multimedia>("v1" to MultimediaVideo().apply { id = "v1" })
            setThumbnail("v1")
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), CMSSingleListActivity::class.java)
            .putExtra(CMSSingleListActivity.ARG_CMSITEM, CMSList(arrayListOf<CMSItem>(item), "Roma", "cronache/roma"))
        val controller = Robolectric.buildActivity(CMSSingleListActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(controller.get().window.decorView).contains("Le immagini della piena"))
        controller.pause().stop().destroy()
    }

    @Test
    fun aChannelRowShowsItsSignatureAndNoEmptyAuthorLine() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Creates and binds a fresh holder for each item, so the second check cannot see text left
        // by the first.
        fun authorLine(item: CMSItem): TextView {
            val holder = NoticiaCanalesItemViewHolder.onCreate(FrameLayout(context), 0, "cronache/roma")
            holder.onBind(context, 0, item, null, null)
            return holder.itemView.findViewById(R.id.portadilla_item_author_text)
        }
        val signed = authorLine(NoticiaItem().apply {
            id = "c1"
            type = CMSItem.ITEM_TYPE_NOTICIA
            titulo = "Il nuovo ponte apre a marzo"
            // One signature with a name and a location, which the expected line joins with " | ".
            firmas = listOf(FirmaItem().apply { name = "Anna Rossi"; location = "Roma" })
        })
        assertEquals(View.VISIBLE, signed.visibility)
        assertEquals("Anna Rossi | Roma", signed.text.toString())
        val unsigned = authorLine(NoticiaItem().apply {
            id = "c2"
            type = CMSItem.ITEM_TYPE_NOTICIA
            titulo = "Chiusa la strada del lungomare"
        })
        // With no firmas the author view is hidden rather than shown empty.
        assertEquals(View.GONE, unsigned.visibility)
    }

    /**
     * Collects the text of every TextView depth first; other views contribute nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
