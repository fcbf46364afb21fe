package it.rcs.corriere

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import it.rcs.corriere.core.common.webview.ads.WebViewAdsRegistrar
import it.rcs.corriere.core.domain.adv.entry.InterstitialEntrySignal
import it.rcs.corriere.core.domain.auth.repository.AuthRepository
import it.rcs.corriere.core.domain.notifications.reengagement.ReEngagementCoordinator
import it.rcs.corriere.core.domain.notifications.reengagement.ReEngagementTrigger
import it.rcs.corriere.core.domain.settings.model.SettingsItemType
import it.rcs.corriere.core.notifications.permission.PermissionRequestHistoryStore
import it.rcs.corriere.core.piano.usermanager.holder.SignedUpClubStateHolder
import it.rcs.corriere.core.piano.usermanager.model.SignedUpClubValue
import it.rcs.corriere.feature.home.ultimenews.UltimeNewsEvent
import it.rcs.corriere.feature.home.ultimenews.UltimeNewsViewModel
import it.rcs.corriere.notifications.reengagement.ReEngagementPopupEvent
import it.rcs.corriere.notifications.reengagement.ReEngagementPopupViewModel
import it.rcs.corriere.settings.SettingsEffect
import it.rcs.corriere.settings.SettingsEvent
import it.rcs.corriere.settings.SettingsViewModel
import it.rcs.corriere.shell.adv.InterstitialCoordinator
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** What the Application starts or registers, in its own graph against the stand-ins. */
class AppStartJoinsTest : AppGraphTest() {

    @Test
    fun settingsNielsenOpensTheSdkOptOutPage() {
        online()
        bootstrap()
        val vm = app<SettingsViewModel>()
        // Recording starts before any event is sent, so the effect the click produces lands in the
        // list.
        val effects = record(vm.effect)
        vm.onEvent(SettingsEvent.LoadItems)
        // LoadItems fills the list asynchronously; without this wait the first() below could throw
        // NoSuchElementException.
        until { vm.state.value.visibleItems.any { it.type == SettingsItemType.NIELSEN_WEBVIEW } }
        vm.onEvent(SettingsEvent.ItemClicked(vm.state.value.visibleItems.first { it.type == SettingsItemType.NIELSEN_WEBVIEW }))
        until { effects.isNotEmpty() }
        // single() also asserts that the click gave exactly one effect, and the cast fails on any
        // other effect type.
        val url = (effects.single() as SettingsEffect.OpenNielsenOptOut).url
        // The URL is the assertion message, so a failure shows what was opened.
        assertTrue(url, url.startsWith("https://") && "appid=" in url)
    }

    @Test
    fun signInRefreshesWebViewCookiesAndLogoutClearsThePianoClubCache() {
        online()
        bootstrap()
        val cookies = CookieManager.getInstance()
        // Cookies are removed first, so hasCookies below can only turn true through the sign-in.
        cookies.removeAllCookies(null)
        signIn("observers@mail.example")
        until { cookies.hasCookies() }
        // A club value fetched for the signed-in user.
        val club = app<SignedUpClubStateHolder>()
        // A non-null value is set first, so the wait after logout shows that logout cleared it.
        club.update(SignedUpClubValue.Oro, "runa")
        runBlocking { app<AuthRepository>().logout() }
        until { club.state.value.value == null }
    }

    @Test
    fun anEnteredSectionReachesTheInterstitialCoordinator() {
        val coordinator = app<InterstitialCoordinator>()
        // Started with the app: it waits for the first entry.
        assertTrue(coordinator.busy.value)
        // The log is emptied so the check below sees only lines written after the entry.
        ShadowLog.clear()
        app<InterstitialEntrySignal>().notifyEntry("section")
        until {
            // Each poll moves the looper clock on by one second, so work posted with a delay also
            // runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            !coordinator.busy.value
        }
        assertTrue(ShadowLog.getLogsForTag("InterstitialCoordinator").isNotEmpty())
    }

    @Test
    fun aWebViewIsRegisteredWithTheAdSdk() {
        app<WebViewAdsRegistrar>().register(WebView(context))
        // A line from this tag that starts with either prefix passes; nothing else is checked.
        until { ShadowLog.getLogsForTag("WebViewAdsRegistrar").any { it.msg.startsWith("registered") || it.msg.startsWith("replayed") } }
    }

    @Test
    fun enteringUltimeNewsWithNotificationsDeniedShowsTheReEngagementPopup() {
        online()
        // Asked once before and refused for good: the system would skip its dialog.
        shadowOf(context as Application).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Marking the request as already made, together with the denial above, sets up the
        // refused-for-good case.
        runBlocking { app<PermissionRequestHistoryStore>().markPostNotificationsRequested() }
        Robolectric.buildActivity(Activity::class.java).setup()
        val popup = app<ReEngagementPopupViewModel>()
        // Initialize is sent before the entry event, so the popup's state is set up when the
        // trigger arrives.
        popup.onEvent(ReEngagementPopupEvent.Initialize)
        app<UltimeNewsViewModel>().onEvent(UltimeNewsEvent.OnActiveChanged(isActive = true))
        until { popup.state.value.isVisible }
        // The popup alone doesn't prove why it showed; the coordinator's trigger must name the
        // UltimeNews entry.
        assertEquals(ReEngagementTrigger.UltimeNewsEntry, app<ReEngagementCoordinator>().trigger.value)
    }
}
