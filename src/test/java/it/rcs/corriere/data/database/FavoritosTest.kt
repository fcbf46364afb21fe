/*
 * Runs the favourites round trip under Robolectric with CorriereApp as the Application.
 * Database.toggle_fav on an opened Database stores the article and returns FAV_ADDED, and
 * FavoritosAsyncTask reads the stored list back through its listener. A second toggle with the
 * same item returns FAV_NOT_ADDED and leaves the list empty. Each toggle opens and closes its own
 * Database, and each load pumps the main looper until the task's callback arrives.
 */
package it.rcs.corriere.data.database

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.CMSList
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem
import it.rcs.corriere.CorriereApp
import it.rcs.corriere.data.database.favoritos.FavoritosAsyncTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Saved articles of the older app: the save toggle the list cells call stores an article, the
 * favourites screen's loader lists it, and a second toggle removes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApp::class)
class FavoritosTest {

    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun tearDown() {
        // Clears the global Koin context, which is static and outlives the test's Application, so
        // the next test begins without one.
        stopKoin()
    }

    @Test
    fun toggleSavesThenRemovesTheArticle() {
        // The item carries an id, type, title, link and section; the title is what the loaded list
        // is checked against.
        val item = NoticiaItem().apply {
            id = "fav1"
            type = CMSItem.ITEM_TYPE_NOTICIA
            titulo = "Le mostre da vedere in inverno"
            link = "https://site.example/fav1.shtml"
            sectionId = "cultura"
        }
        // The first toggle, on an item not yet stored, adds it.
        assertEquals(Database.FAV_ADDED, toggle(item))
        // The loader returns exactly one entry, this article.
        assertEquals(listOf("Le mostre da vedere in inverno"), load().cmsList.map { it.titulo })
        // The same item toggled again is removed rather than stored twice.
        assertEquals(Database.FAV_NOT_ADDED, toggle(item))
        assertEquals(0, load().cmsList.size)
    }

    /**
     * Opens a Database for this single call and closes it in finally, so a throwing toggle_fav
     * still closes it.
     */
    private fun toggle(item: CMSItem): Int {
        val database = Database(context)
        database.open()
        try {
            return Database.toggle_fav(context, database, item, "{}")
        } finally {
            database.close()
        }
    }

    /** The favourites screen's loader, as FavoritosListFragment runs it. */
    private fun load(): CMSList {
        var result: CMSList? = null
        // The listener only stores the list; the polling loop below waits for it to be set.
        FavoritosAsyncTask(object : FavoritosAsyncTask.FavoritosAsyncTaskListener {
            override fun onPostExecute(cmsList: CMSList) {
                result = cmsList
            }
        }).execute(context)
        // The task's result is posted to the main looper, which Robolectric does not run on its
        // own, so the loop idles it in 20 ms steps for up to 10 s.
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // If nothing arrived before the deadline, the test fails with this message instead of on a
        // null list.
        return result ?: throw AssertionError("the favourites loader gave no list")
    }
}
