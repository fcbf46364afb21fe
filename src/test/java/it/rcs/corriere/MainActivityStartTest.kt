package it.rcs.corriere

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.di.AppEndpoints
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
 * Cold start as the launcher does it, against the stand-in servers: the splash bootstraps, the
 * first start walks the onboarding steps, and the main shell shows the home feed's content.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun firstStartWalksOnboardingToTheHomeFeed() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val launch = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(context, MainActivity::class.java.name)
        ActivityScenario.launch<MainActivity>(launch).use {
            composeRule.onNodeWithText(context.getString(R.string.splash_tagline)).assertExists()
            // Each onboarding step is put off as it shows (a step another test in this process has
            // already completed doesn't show), until the home feed's opening story is on screen.
            val steps = listOf(
                R.string.onboarding_auth_step_later,
                R.string.notification_preferences_button_later,
                R.string.location_permission_cta_skip,
            ).map(context::getString)
            val opening = "Il nuovo ponte sul fiume apre al traffico"
            composeRule.waitUntil(60_000) {
                steps.filter(::isShown).forEach { composeRule.onNodeWithText(it).performClick() }
                isShown(opening)
            }
        }
    }

    private fun isShown(text: String) = composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    companion object {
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
