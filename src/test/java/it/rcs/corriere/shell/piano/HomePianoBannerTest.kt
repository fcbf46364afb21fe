/*
 * Launches the app as the launcher would, against StandInServers shared by the class, and checks
 * that scrolling the home feed to its "hp-promo" entry makes a WebView in the window load the
 * banner page from the content server. Class setup starts the servers, trusts their certificate in
 * this process and redirects the app's endpoints before any launch. The test marks the network
 * online, dismisses whichever onboarding prompts appear, then polls the view tree for WebView
 * URLs.
 */
package it.rcs.corriere.shell.piano

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.MainActivity
import it.rcs.corriere.R
import it.rcs.corriere.di.AppEndpoints
import it.rcs.corriere.earlierCoroutineLeaks
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.servers.StandInServers

/**
 * The Piano page banner of the home feed, from the launcher start against the stand-ins: the
 * home's Piano screen experience names the banner template, and the feed's banner slot loads it.
 */
@RunWith(RobolectricTestRunner::class)
class HomePianoBannerTest {

    /**
     * Order 0 wraps the compose rule of order 1, so this rule starts before it and finishes after
     * it.
     */
    @get:Rule(order = 0)
    val earlierLeaks = earlierCoroutineLeaks()

    @get:Rule(order = 1)
    val composeRule = createEmptyComposeRule()

    @After
    fun tearDown() {
        // Stopping the global Koin context that the launched app left running lets a later test
        // start a fresh one.
        stopKoin()
    }

    @Test
    fun theHomeFeedShowsThePianoPageBanner() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Gives the active network the internet capability, so code reading NetworkCapabilities
        // sees the device as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val launch = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(context, MainActivity::class.java.name)
        // The dismiss buttons are matched by their displayed text, so the resource ids are
        // resolved to strings first.
        val steps = listOf(
            R.string.onboarding_auth_step_later,
            R.string.notification_preferences_button_later,
            R.string.location_permission_cta_skip,
        ).map(context::getString)
        val banner = "${servers.contentBaseUrl}/piano/banner.html"
        ActivityScenario.launch<MainActivity>(launch).use { scenario ->
            val opening = "Il nuovo ponte sul fiume apre al traffico"
            // Each poll clicks whichever dismiss buttons show right now, in any order or none at
            // all, and the wait ends once the opening story's title appears.
            composeRule.waitUntil(60_000) {
                steps.filter(::isShown).forEach { composeRule.onNodeWithText(it).performClick() }
                isShown(opening)
            }
            // The feed scrolls on to its banner entry, below the opening story.
            composeRule.onNode(hasScrollToKeyAction() and hasAnyAncestor(hasTestTag("section-feed-content-root")))
                .performScrollToKey("hp-promo")
            composeRule.waitUntil(30_000) {
                var loaded = emptyList<String?>()
                scenario.onActivity { loaded = loadedUrls(it.window.decorView) }
                banner in loaded
            }
        }
    }

    private fun isShown(text: String) = composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * WebView is itself a ViewGroup, so its branch must come first; a WebView that has loaded
     * nothing adds null.
     */
    private fun loadedUrls(view: View): List<String?> = when (view) {
        is WebView -> listOf(shadowOf(view).lastLoadedUrl)
        is ViewGroup -> (0 until view.childCount).flatMap { loadedUrls(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StandInServers.start()
            servers.identity.trustInProcess()
            // Set before any test launches the activity, so the app starts with these endpoints.
            AppEndpoints.override(servers.endpoints())
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.close()
        }
    }
}
