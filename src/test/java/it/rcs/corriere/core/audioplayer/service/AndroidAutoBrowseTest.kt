package it.rcs.corriere.core.audioplayer.service

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionToken
import androidx.test.core.app.ApplicationProvider
import com.google.common.util.concurrent.ListenableFuture
import it.rcs.corriere.di.AppEndpoints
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo
import standin.servers.StandInServers

/**
 * Listening in the car (AU6): a browser bound to the app's MediaLibraryService, as Android Auto
 * binds it, walks the browse tree the service's session callback serves; callers that do not
 * carry the host's signature get no root. The app runs with its own Application and Koin graph.
 */
@RunWith(RobolectricTestRunner::class)
class AndroidAutoBrowseTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    private fun <T> ListenableFuture<T>.await(): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (!isDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return get()
    }

    /** Gives the app's own package (the browser's caller here) the host's signing certificate. */
    private fun signOwnPackage() {
        val signing = Shadow.newInstanceOf(SigningInfo::class.java)
        Shadow.extract<ShadowSigningInfo>(signing).setSignatures(arrayOf(Signature("0a0b0c")))
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signingInfo = signing
    }

    // Destroyed at the end: its session would stay registered in the process and refuse the next test's session.
    private val serviceController = Robolectric.buildService(CorriereAudioLibraryService::class.java)

    private fun connectBrowser(): MediaBrowser {
        val component = ComponentName(context, CorriereAudioLibraryService::class.java)
        val service = serviceController.create().get()
        // A controller binds with the session-service action, a library browser may use the library one.
        for (action in listOf(MediaSessionService.SERVICE_INTERFACE, MediaLibraryService.SERVICE_INTERFACE)) {
            val bindIntent = Intent(action).setClassName(context.packageName, component.className)
            shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bindIntent, component, service.onBind(bindIntent))
        }
        return MediaBrowser.Builder(context, SessionToken(context, component)).buildAsync().await()
    }

    @Test
    fun signedCallerBrowsesRootTabsAndFavouriteRowsAndOthersGetNoRoot() {
        try {
            val browser = connectBrowser()
            assertEquals(LibraryResult.RESULT_ERROR_NOT_SUPPORTED, browser.getLibraryRoot(null).await().resultCode)

            signOwnPackage()
            val root = browser.getLibraryRoot(null).await()
            assertEquals(LibraryResult.RESULT_SUCCESS, root.resultCode)
            assertEquals("android_auto_root", root.value!!.mediaId)
            assertTrue(root.params!!.extras.getBoolean("android.media.browse.SEARCH_SUPPORTED"))

            val tabs = browser.getChildren("android_auto_root", 0, 50, null).await().value!!
            assertEquals(listOf("home_view_tab", "audio_news_view_tab", "podcast_view_tab", "favorites_view_tab"), tabs.map { it.mediaId })
            assertTrue(tabs.all { it.mediaMetadata.isBrowsable == true && it.mediaMetadata.isPlayable == false })

            val favourites = browser.getChildren("favorites_view_tab", 0, 50, null).await().value!!
            assertEquals(listOf("continue_to_listen_row_id", "saved_row_id", "recently_listen_row_id"), favourites.map { it.mediaId })
            // A node the tree does not know is served empty, not as an error.
            assertEquals(0, browser.getChildren("no_such_node", 0, 50, null).await().value!!.size)
            browser.release()
        } finally {
            serviceController.destroy()
            stopKoin()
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
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.close()
        }
    }
}
