package it.rcs.corriere

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import com.dailymotion.vvstory.event.VVStoryEvent
import com.dailymotion.vvstory.event.VVStoryEventDispatcher
import com.dailymotion.vvstory.ui.fullscreen.PlaylistReelView
import com.google.android.gms.ads.admanager.AdManagerAdView
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.repository.AuthSessionRepository
import it.rcs.corriere.core.domain.migration.LegacyMigrationGuard
import it.rcs.corriere.core.runa.api.RunaApi
import it.rcs.corriere.di.AppEndpoints
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.servers.StandInServers

/**
 * Cold start as the launcher does it, against the stand-in servers: the splash bootstraps, the
 * first start logs in through the onboarding's login form with an account the identity stand-in
 * holds, walks the other steps, and the main shell shows the home feed's content; its in-feed ad
 * slot asks the ad SDK for an ad, and a vertical-video link sent to the running app opens the
 * playlist.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the first start before the upgrade start
class MainActivityStartTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    @After
    fun tearDown() {
        // Later tests in this process start with no saved session.
        runBlocking { GlobalContext.get().get<AuthSessionRepository>().clearSession() }
        stopKoin()
    }

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Starts the app as the launcher does, online. */
    private fun launch(): ActivityScenario<MainActivity> {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        return ActivityScenario.launch<MainActivity>(launcherIntent())
    }

    private fun launcherIntent() = Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(context, MainActivity::class.java.name)

    /**
     * Each onboarding step is put off as it shows (a step another test in this process has already
     * completed doesn't show), until the home feed's opening story is on screen; [tick] lets the
     * main looper's clock run meanwhile.
     */
    private fun walkToTheHomeFeed(tick: () -> Unit = {}) {
        val steps = listOf(
            R.string.onboarding_auth_step_later,
            R.string.notification_preferences_button_later,
            R.string.location_permission_cta_skip,
        ).map(context::getString)
        val opening = "Il nuovo ponte sul fiume apre al traffico"
        composeRule.waitUntil(60_000) {
            tick()
            // A step on its way out may still be listed: a tap that finds it gone is let pass.
            steps.filter(::isShown).forEach { runCatching { composeRule.onAllNodesWithText(it).onFirst().performClick() } }
            isShown(opening)
        }
    }

    @Test
    fun firstStartLogsInThroughOnboardingAndWalksToTheHomeFeed() {
        runBlocking { GlobalContext.get().get<RunaApi>().signin("ida@mail.example", "abcdef12", privacyOthers = false, privacyRcs = true, privacyTracking = false).getOrThrow() }
        launch().use {
            composeRule.onNodeWithText(context.getString(R.string.splash_tagline)).assertExists()
            val login = context.getString(R.string.onboarding_auth_step_login)
            composeRule.waitUntil(60_000) { isShown(login) }
            composeRule.onNodeWithText(login).performClick()
            val email = context.getString(R.string.onboarding_email_label)
            composeRule.waitUntil(10_000) { isShown(email) }
            val fields = composeRule.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("ida@mail.example")
            fields[1].performTextInput("abcdef12")
            composeRule.onNodeWithText(context.getString(R.string.onboarding_btn_login)).performClick()
            // The sign-in's follow-up checks wait on the main looper's clock: it runs on meanwhile.
            composeRule.waitUntil(30_000) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
                GlobalContext.get().get<AuthStateHolder>().authState.value is AuthState.Authenticated
            }
            walkToTheHomeFeed()
        }
    }

    @Test
    fun theHomeFeedsAdSlotAsksTheAdSdkForItsUnitWithItsTargeting() {
        AdManagerAdView.REQUESTS.clear()
        launch().use {
            walkToTheHomeFeed()
            // The slot comes after the opening story: the feed is scrolled on to the next story.
            val feed = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
            // The slot's unit: the ad configuration's prefix for the home page and the slot's suffix.
            composeRule.waitUntil(30_000) {
                // The feed may be recomposed while it scrolls: the scroll is tried again.
                runCatching {
                    composeRule.onAllNodes(feed).filterToOne(hasAnyDescendant(hasText("Il nuovo ponte sul fiume apre al traffico")))
                        .performScrollToNode(hasText("Il consiglio regionale approva il piano per i trasporti"))
                }
                AdManagerAdView.REQUESTS.any { it.key == "/1234/app_news/hp/box_1" }
            }
            val request = AdManagerAdView.REQUESTS.first { it.key == "/1234/app_news/hp/box_1" }.value
            assertEquals("box1", request.customTargeting.getString("pos"))
        }
    }

    @Test
    fun upgradeStartWithFollowedV1TopicsReachesTheHomeFeed() {
        // The older version's followed topics, and migration flags as on a device that never ran this version.
        context.getSharedPreferences("corriere", Context.MODE_PRIVATE).edit().putString("checked_topics_external_id", "politica,economia").commit()
        val guard = GlobalContext.get().get<LegacyMigrationGuard>()
        @Suppress("UNCHECKED_CAST")
        val flags = guard.javaClass.getDeclaredField("dataStore").apply { isAccessible = true }.get(guard) as DataStore<Preferences>
        runBlocking { flags.edit { it.clear() } }
        // Topic subscriptions never complete here (no Play services): time runs on while waiting.
        launch().use { walkToTheHomeFeed { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) } }
        assertTrue(runBlocking { guard.isNotificationsMigrated() })
    }

    @Test
    fun theVerticalVideoLinkOpensThePlaylistAtItsVideoAndASwipeMovesToTheNext() {
        val shown = CopyOnWriteArrayList<String>()
        launch().use { scenario ->
            walkToTheHomeFeed()
            VVStoryEventDispatcher.addListener { if (it is VVStoryEvent.PlayerIsVisible) shown += it.videoId }
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("corriereapp://verticalvideo?playlistId=vertical-hp&startIndex=1&videoId=v-502"))
                .setClassName(context, MainActivity::class.java.name)
            scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, link) }
            try {
                // The player's own waits run on the main looper: its clock is moved on as the test waits.
                composeRule.waitUntil(30_000) { idleFor(100); shown.lastOrNull() == "v-502" }
                idleFor(500) // the reel settles before the swipe
                scenario.onActivity { activity ->
                    val pager = activity.window.decorView.find<PlaylistReelView>()!!.find<ViewPager2>()!!
                    pager.beginFakeDrag()
                    pager.fakeDragBy(-pager.height * 0.6f)
                    pager.endFakeDrag()
                }
                composeRule.waitUntil(30_000) { idleFor(100); "v-503" in shown }
            } finally {
                // The app keeps the link as its intent, and ActivityScenario follows only an activity whose intent
                // matches its start (else close() waits on a clock Robolectric holds still): the start's is put back.
                scenario.onActivity { it.intent = launcherIntent() }
            }
        }
    }

    private inline fun <reified T : View> View.find(): T? = find(T::class.java)

    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) && isShown -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    private fun idleFor(millis: Long) {
        composeRule.mainClock.advanceTimeBy(millis)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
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
