/*
 * Runs end-to-end journeys in the real MainActivity against servers started once for the whole
 * class. fromHome marks the network online, launches the app from a launcher intent, and taps away
 * onboarding until the home feed's opening headline shows; it then hands the scenario to the test
 * body. The journeys cover swiping between articles, undoing a history deletion, choosing a local
 * city, the games tab's popup, photo zoom gestures, and the subscription detail's account link.
 * tap and awaitShown match text as a substring and only count displayed nodes. The three tests
 * that sign in log out at their end, and Koin is stopped after every test.
 */
package it.rcs.corriere.shell

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.MainActivity
import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.components.editorial.article.IMAGE_ZOOM_DIALOG_CLOSE_TEST_TAG
import it.rcs.corriere.core.designsystem.components.editorial.article.IMAGE_ZOOM_DIALOG_PAGER_TEST_TAG
import it.rcs.corriere.core.designsystem.components.editorial.article.IMAGE_ZOOM_DIALOG_TEST_TAG
import it.rcs.corriere.core.domain.auth.model.AuthResult
import it.rcs.corriere.core.domain.auth.repository.AuthRepository
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import it.rcs.corriere.core.domain.readingprogress.usecase.UpdateReadingProgressUseCase
import it.rcs.corriere.di.AppEndpoints
import it.rcs.corriere.earlierCoroutineLeaks
import it.rcs.corriere.feature.articledetail.gallery.ARTICLE_GALLERY_PHOTO_TEST_TAG
import it.rcs.corriere.feature.savedcollections.SavedCollectionsTab
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.piano.deeplink.AppNavigationViewModelHolder
import java.security.Security
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.conscrypt.Conscrypt
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.servers.StandInServers

/** The main shell's joins, from the launcher start against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
// A tall screen keeps an article's short body in view without scrolling.
@Config(qualifiers = "w400dp-h1600dp")
class MainShellJoinsTest {

    /**
     * Order 0 makes this the outer rule, so it is set up before the compose rule and torn down
     * after it.
     */
    @get:Rule(order = 0)
    val earlierLeaks = earlierCoroutineLeaks()

    /**
     * The empty rule launches no activity itself; fromHome launches MainActivity through
     * ActivityScenario.
     */
    @get:Rule(order = 1)
    val composeRule = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        // The launched app starts a global Koin context. Stopping it lets the next launch start a
        // fresh one.
        stopKoin()
    }

    @Test
    fun aFeedArticleSwipesToTheFeedsNextAndItsReadAlsoRowOpensItsArticle() = fromHome {
        // Opens the article whose headline fromHome waited for; its body line confirms the reader
        // is showing.
        tap(OPENING)
        awaitShown("Il ponte, lungo quattrocento metri")
        // A left swipe on the root moves to the next article of the same feed.
        composeRule.onRoot().performTouchInput { swipeLeft() }
        awaitShown("Il piano, approvato con ampia maggioranza")
        // Taps a related-article row by its title; the text of the article body then confirms it
        // opened.
        tap("Le pensioni del prossimo anno, calcolo per calcolo")
        // Its page is on the site's host, so it opens in the app's own reader.
        awaitShown("Gli aumenti seguono l'inflazione")
    }

    @Test
    fun deletingFromContinueReadingOffersUndoAndUndoRestoresIt() = fromHome {
        val title = "Le piccole imprese tornano ad assumere"
        // The reading history is the signed-in user's.
        val auth = koin<AuthRepository>()
        runBlocking {
            // The user registers and then logs in, so the upsert below writes history for that
            // account.
            auth.register("history@mail.example", "s3cret-pass", privacyOthers = false, privacyRcs = true, privacyTracking = false)
            assertTrue(auth.login("history@mail.example", "s3cret-pass") is AuthResult.Success)
            // Seeds one history entry for article a-1003, carrying the title the list must show
            // again after the undo.
            koin<UpdateReadingProgressUseCase>().upsert(
                ReadingProgressEntry("a-1003", "${servers.contentBaseUrl}/v2/news/economia/a-1003_json.json", null, title, null, 4, 2, System.currentTimeMillis()),
            )
        }
        // navigate sends the event straight to the current navigation view model, opening the
        // continue-reading tab without going through the menus.
        navigate(AppNavigationEvent.NavigateToSavedCollections(initialTab = SavedCollectionsTab.CONTINUE_READING))
        awaitShown(context.getString(R.string.saved_collections_delete_from_history))
        // Enters selection, selects every entry and deletes them. The delete label is formatted
        // with a count of 1, matching the single seeded entry.
        tap(context.getString(R.string.saved_collections_delete_from_history))
        tap(context.getString(R.string.saved_collections_select_all))
        tap(context.getString(R.string.saved_collections_delete_with_count, 1))
        awaitShown(context.getString(R.string.saved_collections_undo))
        tap(context.getString(R.string.saved_collections_undo))
        // Moving the compose clock 10 seconds on lets any timed step of the deletion run, so a
        // title still shown afterwards proves the undo restored it.
        composeRule.mainClock.advanceTimeBy(10_000)
        awaitShown(title)
        runBlocking { auth.logout() }
    }

    @Test
    fun aChosenCityShowsTheWebSyncDialog() = fromHome {
        val auth = koin<AuthRepository>()
        runBlocking {
            auth.register("city@mail.example", "s3cret-pass", privacyOthers = false, privacyRcs = true, privacyTracking = false)
            assertTrue(auth.login("city@mail.example", "s3cret-pass") is AuthResult.Success)
        }
        // The local section's tab, named after the city the start resolved.
        tap("MILANO")
        // The local section's header shows a call to action that opens the city list.
        awaitShown(context.getString(R.string.user_local_section_header_cta))
        tap(context.getString(R.string.user_local_section_header_cta))
        awaitShown("Roma")
        // Picks Roma from the list of cities.
        tap("Roma")
        // The start resolved Milano, so the choice changes it.
        awaitShown(context.getString(R.string.user_local_web_sync_modifies))
        runBlocking { auth.logout() }
    }

    @Test
    fun theGamesTabOpensOnTheGamesHomeAndShowsTheGamesPopup() = fromHome { scenario ->
        tap("Giochi")
        // Set inside onActivity, which runs on the main thread, and read by the wait's predicate.
        var games: WebView? = null
        // Polls for up to 20 seconds for a WebView anywhere in the activity's view tree whose last
        // loaded URL is on the games host.
        composeRule.waitUntil(20_000) {
            scenario.onActivity { activity ->
                games = webViews(activity.window.decorView).firstOrNull { shadowOf(it).lastLoadedUrl?.startsWith("https://www.dailynews.example/giochi/") == true }
            }
            games != null
        }
        // Robolectric's WebView reports no visited page: report the loaded one as Android's does.
        composeRule.runOnUiThread { games!!.let { shadowOf(it).webViewClient.doUpdateVisitedHistory(it, shadowOf(it).lastLoadedUrl, false) } }
        composeRule.waitUntil(20_000) {
            // Each poll idles the main looper for a simulated second, so delayed main-thread work
            // such as showing the popup can run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val popup = ShadowDialog.getLatestDialog()
            // The popup only counts while it is showing and holds a WebView that loaded the promo
            // page from the content server.
            popup?.isShowing == true && webViews(popup.window!!.decorView).any { shadowOf(it).lastLoadedUrl == "${servers.contentBaseUrl}/piano/promo.html" }
        }
    }

    @Test
    fun anArticlesZoomedPhotoClosesOnASwipeDownOnly() = fromHome {
        tap(OPENING)
        awaitShown("Il ponte visto dalla riva")
        tap("Il ponte visto dalla riva")
        val zoom = hasTestTag(IMAGE_ZOOM_DIALOG_TEST_TAG)
        // Waiting on the dialog's tagged node confirms the zoom opened.
        composeRule.waitUntil(20_000) { composeRule.onAllNodes(zoom).fetchSemanticsNodes().isNotEmpty() }
        // The drags start on the close button. An upward swipe leaves the photo open.
        val close = composeRule.onNode(hasTestTag(IMAGE_ZOOM_DIALOG_CLOSE_TEST_TAG))
        close.performTouchInput { swipeUp() }
        // waitForIdle lets any dismissal triggered by the upward swipe finish before the dialog's
        // presence is checked.
        composeRule.waitForIdle()
        composeRule.onNode(zoom).assertExists()
        close.performTouchInput { swipeDown() }
        // The downward swipe must remove the dialog. The article body shown afterwards confirms
        // the app went back to the article.
        composeRule.waitUntil(20_000) { composeRule.onAllNodes(zoom).fetchSemanticsNodes().isEmpty() }
        awaitShown("Il ponte, lungo quattrocento metri")
    }

    @Test
    fun aGallerysZoomedPhotoSwipesToTheNextPhotoAndClosesOnASwipeDown() = fromHome {
        // Opens gallery article a-1006 directly by its content URL, without going through the
        // feed.
        navigate(AppNavigationEvent.NavigateToArticleDetail("${servers.contentBaseUrl}/v2/news/cronaca/a-1006_json.json"))
        val photos = hasTestTag(ARTICLE_GALLERY_PHOTO_TEST_TAG)
        composeRule.waitUntil(20_000) { composeRule.onAllNodes(photos).fetchSemanticsNodes().isNotEmpty() }
        // Opens the first photo; its caption confirms the zoom shows it.
        composeRule.onAllNodes(photos)[0].performClick()
        awaitShown("La prima auto sul ponte")
        // At normal zoom the drags on the photo itself turn the page and close the dialog.
        val pager = composeRule.onNode(hasTestTag(IMAGE_ZOOM_DIALOG_PAGER_TEST_TAG))
        // A left swipe turns to the second photo, whose caption is awaited.
        pager.performTouchInput { swipeLeft() }
        awaitShown("I cittadini sulla passerella")
        pager.performTouchInput { swipeDown() }
        val zoom = hasTestTag(IMAGE_ZOOM_DIALOG_TEST_TAG)
        composeRule.waitUntil(20_000) { composeRule.onAllNodes(zoom).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun theAreaPersonaleLinkOfTheSubscriptionDetailOpensInTheAppsWebView() = fromHome { scenario ->
        val auth = koin<AuthRepository>()
        runBlocking {
            auth.register("area@mail.example", "s3cret-pass", privacyOthers = false, privacyRcs = true, privacyTracking = false)
            assertTrue(auth.login("area@mail.example", "s3cret-pass") is AuthResult.Success)
        }
        navigate(AppNavigationEvent.NavigateToSubscriptionDetail)
        val link = context.getString(R.string.subscription_detail_area_personale_link)
        awaitShown(link)
        // The user taps the link's words inside the sentence.
        val sentence = composeRule.onNode(hasText(link, substring = true))
        val layouts = mutableListOf<TextLayoutResult>()
        // The action fills the list with the sentence's TextLayoutResult.
        sentence.performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        // Takes the box of the link's second character, so the click lands inside its span. If the
        // link text were absent, indexOf would give -1 and the box would be that of character 0.
        val box = layouts.first().getBoundingBox(layouts.first().layoutInput.text.indexOf(link) + 1)
        sentence.performTouchInput { click(box.center) }
        // The page opens in the app's web view, which holds the session cookies.
        var page: WebView? = null
        // Success means a WebView inside the activity loaded the account profile URL.
        composeRule.waitUntil(20_000) {
            scenario.onActivity { activity ->
                page = webViews(activity.window.decorView).firstOrNull { shadowOf(it).lastLoadedUrl?.startsWith("https://account.example/profilo-utente/") == true }
            }
            page != null
        }
        // No activity was started, so the link stayed inside the app rather than leaving for
        // another app.
        scenario.onActivity { activity -> assertNull(shadowOf(activity).nextStartedActivity) }
        runBlocking { auth.logout() }
    }

    /**
     * A depth-first walk that collects WebViews nested at any depth of view groups. The first
     * branch matches a WebView before ViewGroup, so a WebView's own children are not searched.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Reads from the global Koin context that the running app started.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    private fun navigate(event: AppNavigationEvent) {
        // runOnIdle waits for Compose to settle and then sends the event. current() must already
        // return a view model, hence the !!.
        composeRule.runOnIdle { koin<AppNavigationViewModelHolder>().current()!!.onEvent(event) }
    }

    private fun shown(text: String): Boolean {
        val nodes = composeRule.onAllNodesWithText(text, substring = true)
        // Only displayed matches count, so hidden or off-screen nodes with the same text are
        // ignored. Substring matching lets a short text match any node that contains it.
        return nodes.fetchSemanticsNodes().indices.any { nodes[it].isDisplayed() }
    }

    /**
     * On timeout, prints the text of every semantics node level by level under each root and then
     * rethrows the failure, so a failed wait shows what the screen held.
     */
    private fun awaitShown(text: String) = runCatching { composeRule.waitUntil(20_000) { shown(text) } }.onFailure {
        composeRule.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().forEach { root ->
            generateSequence(listOf(root)) { n -> n.flatMap { it.children }.ifEmpty { null } }.flatten()
                .forEach { println("SCREEN: " + it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)) }
        }
    }.getOrThrow()

    /** Taps the first shown node holding [text]. */
    private fun tap(text: String) {
        val nodes = composeRule.onAllNodesWithText(text, substring = true)
        // first throws when no matching node is displayed. fromHome wraps its taps in runCatching
        // for that reason.
        nodes[nodes.fetchSemanticsNodes().indices.first { nodes[it].isDisplayed() }].performClick()
    }

    /** Starts the app as the launcher does, online, and puts off each onboarding step until the home feed shows. */
    private fun fromHome(body: (ActivityScenario<MainActivity>) -> Unit) {
        // Gives the active network internet capability, so the app sees itself as online from its
        // first start.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // An explicit launcher intent gives MainActivity the same start as a launch from the home
        // screen.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(context, MainActivity::class.java.name)
        ActivityScenario.launch<MainActivity>(launch).use { scenario ->
            val steps = listOf(
                R.string.onboarding_auth_step_later,
                R.string.notification_preferences_button_later,
                R.string.location_permission_cta_skip,
            ).map(context::getString)
            // On each poll, taps whichever later or skip buttons are shown, in any order; a failed
            // tap is simply retried on the next poll. The wait ends once the opening headline is
            // displayed, within 60 seconds.
            composeRule.waitUntil(60_000) {
                steps.filter(::shown).forEach { runCatching { tap(it) } }
                shown(OPENING)
            }
            // The body runs inside use, so the scenario closes afterwards even if the body throws.
            body(scenario)
        }
    }

    companion object {
        private const val OPENING = "Il nuovo ponte sul fiume apre al traffico"
        /**
         * Set once in startServers before any test and shared by all of them.
         */
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            // The identity stand-in's TLS needs the provider Robolectric installs, before the server starts.
            if (Security.getProvider("Conscrypt") == null) Security.insertProviderAt(Conscrypt.newProvider(), 1)
            // Starts the servers, trusts the identity server within this process, and points
            // AppEndpoints at them, all before any test launches the app.
            servers = StandInServers.start()
            servers.identity.trustInProcess()
            AppEndpoints.override(servers.endpoints())
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            // Closes the servers once the last test of the class has finished.
            servers.close()
        }
    }
}
