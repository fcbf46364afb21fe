package it.rcs.corriere

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.configuration.entorno.StaticReferences
import it.rcs.corriere.di.AppEndpoints
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.servers.StandInServers

/**
 * The app's start as a user sees it: the README's start command, not a test (surefire's default
 * includes leave this name out).
 *
 *     mvn -B -o test -Dtest=StartApp [-Dstart.seconds=30] [-Dstart.png=target/start.png]
 *
 * Starts the stand-in servers and points the app at them before the Application starts, launches
 * MainActivity as the launcher does, lets the app run its own start (splash, bootstrap, then
 * onboarding or the main shell), then prints the screen's text and saves a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val launch = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(context, MainActivity::class.java.name)
        val splash = context.getString(R.string.splash_tagline)
        // The device is online: its active network offers internet.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        ActivityScenario.launch<MainActivity>(launch).use { scenario ->
            runCatching {
                composeRule.waitUntil(System.getProperty("start.seconds", "30").toLong() * 1000) {
                    composeRule.onAllNodesWithText(splash).fetchSemanticsNodes().isEmpty() &&
                        composeRule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text))
                            .fetchSemanticsNodes().isNotEmpty()
                }
            }
            composeRule.waitForIdle()
            println("---- screen text ----")
            composeRule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { root ->
                generateSequence(listOf(root)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }
                    .flatten()
                    .forEach { node ->
                        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
                        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { println("[$it]") }
                    }
            }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val png = File(System.getProperty("start.png", "target/start.png")).absoluteFile
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("---- screenshot: $png ----")
            }
        }
    }

    companion object {
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StandInServers.start()
            servers.identity.trustInProcess()
            AppEndpoints.override(servers.endpoints())
            // The older audio library service (bound by a car) reads its own bases.
            StaticReferences.audioConfigBaseUrl = "${servers.contentBaseUrl}/"
            StaticReferences.audioPodcastBaseUrl = "${servers.contentBaseUrl}/"
            StaticReferences.audioNewsBaseUrl = "${servers.contentBaseUrl}/"
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.close()
        }
    }
}
