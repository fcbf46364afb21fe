package it.rcs.corriere

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.di.AppEndpoints
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.servers.StandInServers

/**
 * A site article link to the app started from the launcher: the stand-in article's own web
 * address as a VIEW intent goes, by the manifest's link filter, to MainActivity, whose link resolver
 * opens that article from the content stand-in. Fails when the content's, the manifest's and the
 * code's site hosts drift apart. The same link then starts the app anew and opens the article too.
 */
@RunWith(RobolectricTestRunner::class)
class SiteLinkTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aSiteArticleLinkOpensTheArticle() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val article = javaClass.classLoader!!.getResource("standin-content/articles/a-1004.json")!!.readText()
        val link = Json.parseToJsonElement(article).jsonObject.getValue("web_url").jsonPrimitive.content
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(context.packageName)
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(view, 0)?.activityInfo?.name)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(context, MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        try {
            val steps = listOf(
                R.string.onboarding_auth_step_later,
                R.string.notification_preferences_button_later,
                R.string.location_permission_cta_skip,
            ).map(context::getString)
            composeRule.waitUntil(60_000) {
                steps.filter(::isShown).forEach { composeRule.onNodeWithText(it).performClick() }
                isShown("Il nuovo ponte sul fiume apre al traffico")
            }
            // The running app (singleTask) gets the link as a new intent; a line of the article's
            // body shows, which only its page has.
            activity.newIntent(view)
            composeRule.waitUntil(30_000) { isShown("I lavori dovranno iniziare entro la prossima estate", substring = true) }
        } finally {
            activity.pause().stop().destroy()
        }
        // The link now starts the app (onboarding done above): it is resolved during the splash,
        // queued, and opened on top of the main screen.
        val linked = Robolectric.buildActivity(MainActivity::class.java, view).setup()
        try {
            composeRule.waitUntil(60_000) { isShown("I lavori dovranno iniziare entro la prossima estate", substring = true) }
        } finally {
            linked.pause().stop().destroy()
        }
    }

    private fun isShown(text: String, substring: Boolean = false) =
        composeRule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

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
