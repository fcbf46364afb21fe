package it.rcs.corriere.views.delete_account

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.R
import it.rcs.corriere.core.runa.api.RunaApiImpl
import it.rcs.corriere.core.runa.config.RunaConfig
import it.rcs.corriere.core.runa.network.RunaRetrofitFactory
import it.rcs.corriere.core.runa.network.RunaService
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import it.rcs.corriere.data.service.ApiUtils
import it.rcs.corriere.data.service.RetrofitClient
import it.rcs.corriere.di.AppEndpoints
import it.rcs.corriere.utils.widgets.ConfirmDeleteAccountDialogFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import java.security.Security
import org.junit.After
import org.junit.Before
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.servers.StandInServers

/** Account deletion from the older settings, confirmed in its dialog, against the identity stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountActivityTest {

    @Before
    fun buildJdkTlsTables() {
        // The JDK's TLS tables (used by the test's own HTTPS client) are built once per JVM and
        // fail to build while Conscrypt, which lacks some curves, is the first provider.
        val conscrypt = Security.getProvider("Conscrypt") ?: return
        Security.removeProvider(conscrypt.name)
        try { Class.forName("sun.security.ssl.SSLSessionImpl") } finally { Security.insertProviderAt(conscrypt, 1) }
    }

    @After
    fun tearDown() {
        SessionData.logout(ApplicationProvider.getApplicationContext())
        stopKoin()
    }

    @Test
    fun confirmedDeletionRemovesTheAccount() {
        val (userId, sessionId) = runBlocking {
            runa.signin("linus@mail.example", "penguin-pass", privacyOthers = false, privacyRcs = true, privacyTracking = false).getOrThrow()
            val login = runa.login("linus@mail.example", "penguin-pass").getOrThrow()
            login.user?.idUser.toString() to login.sessionId!!
        }
        signIn("linus@mail.example", userId, sessionId)
        val activity = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup().get()
        assertEquals("linus@mail.example", activity.findViewById<TextView>(R.id.tv_email).text.toString())

        confirmDeletion(activity)

        // The outcome text is set in the Retrofit callback, which on the JVM runs off the main
        // thread (see the report); the account's removal on the server is what is checked.
        waitUntil { runBlocking { runa.login("linus@mail.example", "penguin-pass").getOrThrow().status } == 1 }
    }

    @Test
    fun theDialogClosesWhenTheDeletionEndsWithTheAppInTheBackground() {
        val (userId, sessionId) = runBlocking {
            runa.signin("ada@mail.example", "engine-pass", privacyOthers = false, privacyRcs = true, privacyTracking = false).getOrThrow()
            val login = runa.login("ada@mail.example", "engine-pass").getOrThrow()
            login.user?.idUser.toString() to login.sessionId!!
        }
        signIn("ada@mail.example", userId, sessionId)
        answerOnTheMainThread()
        val controller = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup()
        val activity = controller.get()

        confirmDeletion(activity) {
            // The user leaves the app while the request is on its way.
            controller.pause().stop().saveInstanceState(Bundle())
        }

        waitUntil { activity.supportFragmentManager.findFragmentByTag(ConfirmDeleteAccountDialogFragment.TAG) == null }
    }

    @Test
    fun theScreenTurnedWhileTheDeletionIsOnItsWayDoesNotCrash() {
        val (userId, sessionId) = runBlocking {
            runa.signin("grace@mail.example", "cobol-pass", privacyOthers = false, privacyRcs = true, privacyTracking = false).getOrThrow()
            val login = runa.login("grace@mail.example", "cobol-pass").getOrThrow()
            login.user?.idUser.toString() to login.sessionId!!
        }
        signIn("grace@mail.example", userId, sessionId)
        answerOnTheMainThread()
        val controller = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup()
        confirmDeletion(controller.get())
        val dialog = controller.get().supportFragmentManager.findFragmentByTag(ConfirmDeleteAccountDialogFragment.TAG) as ConfirmDeleteAccountDialogFragment

        controller.recreate()

        // The answer reaches the dialog of the screen before it turned.
        waitUntil { dialog.mLoadingView?.visibility == View.GONE }
        ShadowLooper.idleMainLooper()
    }

    private fun signIn(email: String, userId: String, sessionId: String) =
        SessionData.login(ApplicationProvider.getApplicationContext(), email, "x", null,
            AnalyticsConstant.LoginType.STANDARD, sessionId, userId)

    private fun confirmDeletion(activity: DeleteAccountActivity, beforeConfirm: () -> Unit = {}) {
        activity.findViewById<View>(R.id.btn_delete_account).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag(ConfirmDeleteAccountDialogFragment.TAG) as DialogFragment
        assertTrue(dialog.isVisible)
        // The confirm button drops taps within a second of boot time (SafeClickListener).
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        beforeConfirm()
        dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
    }

    /**
     * On a device Retrofit hands its callbacks to the main thread; on the JVM it runs them on
     * OkHttp's threads. The app's account client is given the device's way.
     */
    private fun answerOnTheMainThread() {
        val client = RetrofitClient.getGsonClient(ApiUtils.SSL_BASE_URL)!!.newBuilder()
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }.build()
        RetrofitClient::class.java.getDeclaredField("retrofitGson").apply { isAccessible = true }.set(RetrofitClient, client)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    companion object {
        private lateinit var servers: StandInServers
        private lateinit var runa: RunaApiImpl

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StandInServers.start()
            servers.identity.trustInProcess()
            AppEndpoints.override(servers.endpoints())
            ApiUtils.SSL_BASE_URL = servers.endpoints().getValue("RUNA_BASE_URL")
            val config = RunaConfig(baseUrl = servers.endpoints().getValue("RUNA_BASE_URL"), appId = "app-id", providerId = "provider-id")
            runa = RunaApiImpl(RunaRetrofitFactory.create(OkHttpClient(), config.baseUrl).create(RunaService::class.java), config)
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.close()
        }
    }
}
