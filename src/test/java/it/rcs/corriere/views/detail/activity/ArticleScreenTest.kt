package it.rcs.corriere.views.detail.activity

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ue.projects.framework.uecmsparser.datatypes.CMSList
import com.ue.projects.framework.uecmsparser.datatypes.noticia.AdemasItem
import com.ue.projects.framework.uecmsparser.datatypes.noticia.ApoyoItem
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SubtituloItem
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementUList
import it.rcs.corriere.CorriereApp
import it.rcs.corriere.data.datatypes.podcasts.PodcastSponsor
import it.rcs.corriere.data.dto.news.CorriereNoticiaItem
import it.rcs.corriere.R
import it.rcs.corriere.data.parser.CorriereParse
import it.rcs.corriere.views.news.holder.PodcastSponsorViewHolder
import it.rcs.corriere.views.news.holder.TextCMSItemViewHolder
import it.rcs.corriere.views.news.holder.UListCMSItemViewHolder
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.servers.StandInServers

/** The older app's article screen, opened by an article's address as links and the search open it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApp::class, sdk = [35])
class ArticleScreenTest {

    /**
     * Stopping Koin after each test leaves no started context behind for the next one.
     */
    @org.junit.After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun opensTheArticleOfItsAddressAndShowsItsTitleAndText() {
        // The single-article screen takes its URL through ARG_URL_CMS_ITEM, and both the title and
        // the body of the HTML page are looked for.
        val url = "${servers.contentBaseUrl}/legacy/tldetail/article.html"
        val intent = Intent(ApplicationProvider.getApplicationContext(), CMSSingleDetailActivity::class.java)
            .putExtra(CMSSingleDetailActivity.ARG_URL_CMS_ITEM, url)
        val activity = Robolectric.buildActivity(CMSSingleDetailActivity::class.java, intent).setup().get()

        val root = activity.window.decorView
        // Waits for the title first, because the body check after it is not retried.
        waitFor { texts(root).any { it.contains("Il faro del porto torna ad accendersi") } }
        assertTrue(texts(root).any { it.contains("Le luci si sono accese al tramonto") })
    }

    @Test
    fun thePagerOfAListOpensOnTheChosenArticleAndLoadsItsText() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val base = servers.contentBaseUrl
        val list = CorriereParse.newInstance().parseList(context, """{"documents":[
            {"uuid":"tldetail-1","product_type":"news","title":"Il faro del porto torna ad accendersi","content_url":"$base/legacy/tldetail/article.json"},
            {"uuid":"tldetail-2","product_type":"news","title":"Riapre il mercato coperto del quartiere","content_url":"$base/legacy/tldetail/article2.json"}
        ]}""", false)
        // Position 1 opens the pager on the second document, so the wait looks for that article's
        // body rather than the first article's.
        val intent = Intent(context, CMSDetailActivity::class.java)
            .putExtra("arg_cms_list", list as android.os.Parcelable)
            .putExtra("arg_initial_position", 1)
            .putExtra("arg_selection_section", "cronaca")
        val activity = Robolectric.buildActivity(CMSDetailActivity::class.java, intent).setup().get()

        val root = activity.window.decorView
        waitFor { texts(root).any { it.contains("I commercianti hanno accolto i primi clienti") } }
        assertTrue(texts(root).any { it.contains("Riapre il mercato coperto del quartiere") })
    }

    @Test
    fun anArticleOfTheListKeepsItsSubtitlesExtrasAndSupportsWhenTheIntentIsParcelled() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val list = CorriereParse.newInstance().parseList(context, """{"documents":[
            {"uuid":"tldetail-5","product_type":"news","title":"Il faro del porto torna ad accendersi","content_url":"${servers.contentBaseUrl}/legacy/tldetail/article.json"}
        ]}""", false)
        (list.get(0) as CorriereNoticiaItem).apply {
            // None of these fields come from the parsed JSON; setting them by hand checks that
            // each one is written into the parcel and read back out.
            subtitulos = listOf(SubtituloItem().apply { titulo = "La storia del faro" })
            ademas = listOf(AdemasItem().apply { titulo = "Le altre luci"; enlace = "https://www.news.example/luci" })
            apoyos = listOf(ApoyoItem().apply { titulo = "Orari"; enlace = "https://www.news.example/orari" })
            ttlComments = 12
        }
        val intent = Intent(context, CMSDetailActivity::class.java).putExtra("arg_cms_list", list as android.os.Parcelable)
        // startActivity carries the intent to the new screen through a parcel.
        val parcel = android.os.Parcel.obtain()
        // The whole intent is written, then the position is reset to 0 before reading; without the
        // reset, reading would start at the end of the data.
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The extra comes back as a CMSList rebuilt by the CREATOR, not the instance that was put
        // in, so every field checked below must survive the item's own parcelling.
        val item = Intent.CREATOR.createFromParcel(parcel).getParcelableExtra<CMSList>("arg_cms_list")!!.get(0) as CorriereNoticiaItem
        // The parcel is recycled once the list has been read out of it.
        parcel.recycle()

        assertEquals("La storia del faro", item.subtitulos.single().titulo)
        assertEquals("https://www.news.example/luci", item.ademas.single().enlace)
        assertEquals("Orari", item.apoyos.single().titulo)
        assertEquals(12, item.ttlComments)
    }

    @Test
    fun aGalleryOfTheListLoadsItsPhotosWithTheirCaptions() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // This fotogallery document gives its page through url_share and has no content_url.
        val list = CorriereParse.newInstance().parseList(context, """{"documents":[
            {"uuid":"tldetail-3","product_type":"fotogallery","title":"Le barche storiche sfilano nel porto","url_share":"${servers.contentBaseUrl}/legacy/tldetail/gallery.html"}
        ]}""", false)
        val intent = Intent(context, CMSDetailActivity::class.java)
            .putExtra("arg_cms_list", list as android.os.Parcelable)
            .putExtra("arg_initial_position", 0)
        val activity = Robolectric.buildActivity(CMSDetailActivity::class.java, intent).setup().get()

        val root = activity.window.decorView
        // The photos are rows of a list: it is laid out tall enough for all of them.
        waitFor { layOutLists(root); texts(root).any { it.contains("La goletta apre la parata") } }
    }

    @Test
    fun aRedirectToAnotherSiteShowsItsCardAndItsLink() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // A redirect item built by hand, marked with setIsRedireccion(true) and linking to another
        // site; the screen is expected to show a card with the title and the link instead of
        // loading content.
        val redirect = CorriereNoticiaItem().apply {
            id = "tldetail-4"
            type = "news"
            titulo = "Le previsioni del tempo per il fine settimana"
            linkRedireccion = "https://weather.example/weekend.html"
            setIsRedireccion(true)
        }
        val intent = Intent(context, CMSDetailActivity::class.java)
            .putExtra("arg_cms_list", CMSList().apply { add(redirect) } as android.os.Parcelable)
            .putExtra("arg_initial_position", 0)
        val activity = Robolectric.buildActivity(CMSDetailActivity::class.java, intent).setup().get()
        // No network load is awaited here, so a single idle of the main looper is enough before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        val root = activity.window.decorView
        assertTrue(texts(root).any { it.contains("Le previsioni del tempo per il fine settimana") })
        assertEquals("https://weather.example/weekend.html", activity.findViewById<TextView>(R.id.ue_cms_item_link_error_text).text.toString())
    }

    @Test
    fun aListOfTheArticleShowsEachEntryOnceWhenItsCellIsBoundAgain() {
        // A text size change binds every cell of the article again.
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The holder is created with a bare FrameLayout as its parent and no activity.
        val holder = UListCMSItemViewHolder.onCreateViewHolderUListCell(android.widget.FrameLayout(context))
        val list = ElementUList().apply { texts = listOf("Primo punto", "Secondo punto") }
        holder.onBindViewHolderUListCell(0, list)
        // Binding the same list twice reproduces a re-bind. The rows must be replaced, not
        // appended, so two entries remain instead of four, and empty texts in the cell are
        // filtered out before comparing.
        holder.onBindViewHolderUListCell(0, list)

        assertEquals(listOf("Primo punto", "Secondo punto"), texts(holder.itemView).filter { it.isNotEmpty() })
    }

    @Test
    fun aParagraphWithAnImageShowsItsTextAndThenTheImage() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The cell is attached to a started activity's window through setContentView before it is
        // bound.
        val holder = TextCMSItemViewHolder.onCreateViewHolderTextCell(android.widget.FrameLayout(activity), "cronaca") as TextCMSItemViewHolder
        activity.setContentView(holder.itemView)
        holder.onBindViewHolderTextCell(0, ElementTexto("Il faro <img src=\"${servers.contentBaseUrl}/images/faro.png\"> di notte"))

        val text = holder.itemView.findViewById<TextView>(R.id.ue_noticia_text_item)
        assertTrue(text.text.contains("di notte"))
        // Exactly one ImageSpan is expected for the single img tag; its drawable is kept so the
        // test can watch it load.
        val image = (text.text as Spanned).getSpans(0, text.text.length, ImageSpan::class.java).single().drawable
        // The test waits, for up to 20 seconds, until the span's drawable reaches level 1.
        waitFor { image.level == 1 }
    }

    @Test
    fun aShortAudibleSponsorLineShowsInFull() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val holder = PodcastSponsorViewHolder.createHolder(android.widget.FrameLayout(context))
        // The first argument is a colour string and the second is the line shown; a short line is
        // expected to appear unchanged, with nothing cut.
        holder.bind(PodcastSponsor("#FFFFFF", "Offerto da Audible"))

        assertEquals("Offerto da Audible", holder.itemView.findViewById<TextView>(R.id.audible).text.toString())
    }

    @Test
    fun aMissingArticleShowsTheErrorPage() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CMSSingleDetailActivity::class.java)
            .putExtra(CMSSingleDetailActivity.ARG_URL_CMS_ITEM, "${servers.contentBaseUrl}/legacy/tldetail/missing.html")
        val activity = Robolectric.buildActivity(CMSSingleDetailActivity::class.java, intent).setup().get()

        // isShown requires the retry button and all its ancestors to be visible. The safe call
        // covers the time before the error layout has been inflated.
        waitFor { activity.findViewById<View>(R.id.riprova_btn)?.isShown == true }
    }

    @Test
    fun withoutAnAddressTheScreenCloses() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CMSSingleDetailActivity::class.java)
        val activity = Robolectric.buildActivity(CMSSingleDetailActivity::class.java, intent).setup().get()
        // Without the ARG_URL_CMS_ITEM extra, the activity is expected to be finishing right after
        // setup, with no wait.
        assertTrue(activity.isFinishing)
    }

    companion object {
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            // No endpoints override is made here, because the screens take their URLs directly
            // from the intents and lists built in each test.
            servers = StandInServers.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.close()
        }

        /**
         * Collects the text of every TextView under view, depth-first in child order; the tests
         * above use it for all their text checks.
         */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /**
         * Gives every RecyclerView in the tree an exact 1080 by 100 000 pixel size and lays it
         * out, so all rows of a long list are created and bound even though the window never
         * measures that tall. Other views are only walked through.
         */
        fun layOutLists(view: View) {
            if (view is RecyclerView) {
                view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY))
                view.layout(0, 0, 1080, 100_000)
            } else if (view is ViewGroup) {
                (0 until view.childCount).forEach { layOutLists(view.getChildAt(it)) }
            }
        }

        /**
         * The condition is checked before each pass, so a condition that already holds returns at
         * once. Otherwise each pass checks the deadline, idles the main looper and sleeps 50 ms.
         * It throws IllegalStateException with "timed out" on the first failed check after
         * timeoutMs of wall-clock time.
         */
        fun waitFor(timeoutMs: Long = 20_000, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
    }
}
