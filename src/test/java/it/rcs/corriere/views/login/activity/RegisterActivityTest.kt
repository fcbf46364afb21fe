/*
 * Robolectric tests of RegisterActivity. One fills in an email and password, taps the create
 * button, then polls the identity server through its own RunaApiImpl until a login with those
 * credentials returns status 0. The other shows SignupCarCompleteDialogFragment, recreates the
 * activity, and checks that the dialog comes back with its title and description and is removed by
 * its close button. Both tests share the servers from startServers, with AppEndpoints and
 * ApiUtils.SSL_BASE_URL pointed at them.
 */
package it.rcs.corriere.views.login.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.R
import it.rcs.corriere.main.R as MainR
import it.rcs.corriere.core.runa.api.RunaApiImpl
import it.rcs.corriere.core.runa.config.RunaConfig
import it.rcs.corriere.core.runa.network.RunaRetrofitFactory
import it.rcs.corriere.core.runa.network.RunaService
import it.rcs.corriere.data.service.ApiUtils
import it.rcs.corriere.di.AppEndpoints
import it.rcs.corriere.utils.widgets.SignupCarCompleteDialogFragment
import it.rcs.corriere.views.audio.data.remote.model.appcar.RegistrationSuccessDialogOptions
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import java.security.Security
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.servers.StandInServers

/** Registration on the older screen, as the login screen opens it, creates the account on the identity stand-in. */
@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {

    @Before
    fun buildJdkTlsTables() {
        // The JDK's TLS tables (used by the test's own HTTPS client) are built once per JVM and
        // fail to build while Conscrypt, which lacks some curves, is the first provider.
        val conscrypt = Security.getProvider("Conscrypt") ?: return
        // Conscrypt is taken out only while SSLSessionImpl loads and is put back first in the
        // finally, so the app sees the same provider order as before.
        Security.removeProvider(conscrypt.name)
        try { Class.forName("sun.security.ssl.SSLSessionImpl") } finally { Security.insertProviderAt(conscrypt, 1) }
    }

    @After
    fun tearDown() {
        // Koin's context is global in the JVM, so it is stopped for the next test's application to
        // start its own.
        stopKoin()
    }

    @Test
    fun newAccountIsCreatedOnTheServer() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), RegisterActivity::class.java)
        val activity = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.email_et).setText("alan@mail.example")
        activity.findViewById<EditText>(R.id.pass_et).setText("turing-pass-1")
        // The click only starts the request; the test then checks the server, not the screen.
        activity.findViewById<View>(R.id.crea_account_btn).performClick()

        // The success dialog is shown from the Retrofit callback, which on the JVM runs off the
        // main thread (see the report); the account's creation on the server is what is checked.
        val config = RunaConfig(baseUrl = servers.endpoints().getValue("RUNA_BASE_URL"), appId = "app-id", providerId = "provider-id")
        // The test builds this client itself against the same RUNA_BASE_URL, separate from the
        // activity's own networking.
        val runa = RunaApiImpl(RunaRetrofitFactory.create(OkHttpClient(), config.baseUrl).create(RunaService::class.java), config)
        val end = System.currentTimeMillis() + 20_000
        // A login status of 0 counts as the account existing; any other status keeps the loop
        // waiting, and a failed call throws through getOrThrow and ends the test at once.
        while (runBlocking { runa.login("alan@mail.example", "turing-pass-1").getOrThrow().status } != 0) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Idling the main looper lets work the activity posted run between attempts.
            ShadowLooper.idleMainLooper()
            // Attempts are spaced 100 ms apart, and once 20 seconds have passed check throws
            // "timed out".
            Thread.sleep(100)
        }
    }

    @Test
    fun theCarSignupSuccessDialogStaysShownWhenTheScreenRotates() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), RegisterActivity::class.java)
        val controller = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup()
        val options = RegistrationSuccessDialogOptions("Benvenuto in auto", "Ascolta le notizie in viaggio", null, showSponsorIcon = true)
        // The callback is empty because the test checks only the dialog's content and its removal.
        SignupCarCompleteDialogFragment.newInstance(options) {}
            .show(controller.get().supportFragmentManager, "SignupCarCompleteDialogFragment")
        // Idling runs the pending show transaction before recreate, so the dialog is in the
        // fragment manager when its state is saved.
        ShadowLooper.idleMainLooper()

        // The fragment manager restores the dialog under its tag, so its title and description
        // must survive without newInstance being called again.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        // The cast fails the test if no fragment has the tag, and requireView fails if the
        // restored dialog has no view.
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("SignupCarCompleteDialogFragment") as SignupCarCompleteDialogFragment
        // The view ids come from the main module's R, imported as MainR, not from the app's R.
        assertEquals("Benvenuto in auto", dialog.requireView().findViewById<TextView>(MainR.id.tvTitle).text.toString())
        assertEquals("Ascolta le notizie in viaggio", dialog.requireView().findViewById<TextView>(MainR.id.tvDescription).text.toString())
        dialog.requireView().findViewById<View>(MainR.id.btnClose).performClick()
        ShadowLooper.idleMainLooper()
        // After the close click and an idle, no fragment with the tag may remain.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("SignupCarCompleteDialogFragment"))
    }

    companion object {
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StandInServers.start()
            servers.identity.trustInProcess()
            AppEndpoints.override(servers.endpoints())
            ApiUtils.SSL_BASE_URL = servers.endpoints().getValue("RUNA_BASE_URL")
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.close()
        }
    }
}
