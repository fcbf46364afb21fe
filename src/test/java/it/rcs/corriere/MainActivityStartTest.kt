package it.rcs.corriere

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.admanager.AdManagerAdView
import it.rcs.corriere.di.AppEndpoints
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
 * Cold start as the launcher does it, against the stand-in servers: the splash bootstraps, the
 * first start walks the onboarding steps, and the main shell shows the home feed's content; its
 * in-feed ad slot asks the ad SDK for an ad.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Starts the app from the launcher and puts off each onboarding step until the home feed shows. */
    private fun startToTheHomeFeed(then: (ActivityScenario<MainActivity>) -> Unit) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val launch = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(context, MainActivity::class.java.name)
        ActivityScenario.launch<MainActivity>(launch).use { scenario ->
            composeRule.onNodeWithText(context.getString(R.string.splash_tagline)).assertExists()
            // Each onboarding step is put off as it shows (a step another test in this process has
            // already completed doesn't show), until the home feed's opening story is on screen.
            val steps = listOf(
                R.string.onboarding_auth_step_later,
                R.string.notification_preferences_button_later,
                R.string.location_permission_cta_skip,
            ).map(context::getString)
            composeRule.waitUntil(60_000) {
                // A step may go between the look and the tap: it is tapped on the next round.
                steps.filter(::isShown).forEach { runCatching { composeRule.onNodeWithText(it).performClick() } }
                isShown(OPENING)
            }
            then(scenario)
        }
    }

    @Test
    fun firstStartWalksOnboardingToTheHomeFeed() {
        startToTheHomeFeed { }
    }

    @Test
    fun theHomeFeedsAdSlotAsksTheAdSdkForItsUnitWithItsTargeting() {
        AdManagerAdView.REQUESTS.clear()
        startToTheHomeFeed {
            // The slot comes after the opening story: the feed is scrolled on to the next story.
            val feed = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
            composeRule.onAllNodes(feed).filterToOne(hasAnyDescendant(hasText(OPENING)))
                .performScrollToNode(hasText("Il consiglio regionale approva il piano per i trasporti"))
            // The slot's unit: the ad configuration's prefix for the home page and the slot's suffix.
            composeRule.waitUntil(30_000) { AdManagerAdView.REQUESTS.any { it.key == "/1234/app_news/hp/box_1" } }
            val request = AdManagerAdView.REQUESTS.first { it.key == "/1234/app_news/hp/box_1" }.value
            assertEquals("box1", request.customTargeting.getString("pos"))
        }
    }

    private fun isShown(text: String) = composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    companion object {
        private const val OPENING = "Il nuovo ponte sul fiume apre al traffico"
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StandInServers.start()
            servers.identity.trustInProcess()
            AppEndpoints.override(servers.endpoints())
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.close()
        }
    }
}
