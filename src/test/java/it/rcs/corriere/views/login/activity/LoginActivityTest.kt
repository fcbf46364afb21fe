/*
 * Robolectric tests of LoginActivity: the register extra redirects to RegisterActivity, a correct
 * email and password create a session whose user id matches the server's, and bad field values
 * show validation messages without logging in. Before the class, StandInServers is started, its
 * identity server is trusted in process, and AppEndpoints, ApiUtils.SSL_BASE_URL and the cookie
 * base URL are pointed at those servers, so the activity's own requests reach them. The sign-in
 * test first calls RunaApiImpl.signin directly to learn the expected user id, then drives the
 * screen and polls SessionData.
 */
package it.rcs.corriere.views.login.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.R
import it.rcs.corriere.core.runa.api.RunaApiImpl
import it.rcs.corriere.core.runa.config.RunaConfig
import it.rcs.corriere.core.runa.network.RunaRetrofitFactory
import it.rcs.corriere.core.runa.network.RunaService
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.service.ApiUtils
import it.rcs.corriere.di.AppEndpoints
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import java.security.Security
import org.junit.After
import org.junit.Before
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.servers.StandInServers

/** Sign-in on the older login screen, against the identity stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun buildJdkTlsTables() {
        // The JDK's TLS tables (used by the test's own HTTPS client) are built once per JVM and
        // fail to build while Conscrypt, which lacks some curves, is the first provider.
        val conscrypt = Security.getProvider("Conscrypt") ?: return
        // Conscrypt is removed only while SSLSessionImpl loads, so that class builds its tables
        // with the JDK's own providers.
        Security.removeProvider(conscrypt.name)
        // The finally puts Conscrypt back at position 1 even if loading throws, so the provider
        // order the app sees is unchanged afterwards.
        try { Class.forName("sun.security.ssl.SSLSessionImpl") } finally { Security.insertProviderAt(conscrypt, 1) }
    }

    @After
    fun tearDown() {
        // Logging out removes the session the sign-in test leaves, so the validation test's final
        // isLogged check starts with no user.
        SessionData.logout(ApplicationProvider.getApplicationContext())
        stopKoin()
    }

    @Test
    fun registerExtraOpensTheRegistrationScreen() {
        // As the settings screen's "registrati" entry sends it.
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
            .putExtra(LoginActivity.PARAM_REGISTER, true)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        // nextStartedActivity returns the first intent the activity started, so the redirect must
        // be the first activity start made during setup.
        assertEquals(RegisterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun signsInWithTheAccountsPassword() {
        // runBlocking waits for the direct call so the user id is known before the screen is
        // touched; getOrThrow fails the test if that call failed.
        val userId = runBlocking {
            // This client uses the same RUNA_BASE_URL that ApiUtils.SSL_BASE_URL was set to, with
            // fixed appId and providerId strings.
            val config = RunaConfig(baseUrl = servers.endpoints().getValue("RUNA_BASE_URL"), appId = "app-id", providerId = "provider-id")
            val runa = RunaApiImpl(RunaRetrofitFactory.create(OkHttpClient(), config.baseUrl).create(RunaService::class.java), config)
            runa.signin("grace@mail.example", "hopper-pass", privacyOthers = false, privacyRcs = true, privacyTracking = false)
                .getOrThrow().user?.idUser
        }
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.email_et).setText("grace@mail.example")
        activity.findViewById<EditText>(R.id.pass_et).setText("hopper-pass")
        activity.findViewById<View>(R.id.accede_btn).performClick()

        // The click only starts the login, so the test polls until SessionData records a logged-in
        // user.
        waitUntil { SessionData.isLogged(activity) }
        // The stored id must equal the one the server returned to the direct client, compared as
        // text through toString.
        assertEquals(userId.toString(), SessionData.getUserId(activity))
        assertEquals("grace@mail.example", SessionData.getUserEmail(activity))
    }

    @Test
    fun fieldsAreCheckedBeforeAnyRequest() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val error = activity.findViewById<TextView>(R.id.validation_error)
        // Each call overwrites both fields and clicks, then reads the single validation_error
        // view, so each assertion sees only the message of that attempt.
        fun tryLogin(mail: String, pass: String): String {
            activity.findViewById<EditText>(R.id.email_et).setText(mail)
            activity.findViewById<EditText>(R.id.pass_et).setText(pass)
            activity.findViewById<View>(R.id.accede_btn).performClick()
            return error.text.toString()
        }
        // The four attempts walk the checks in order: empty mail, a mail without a valid format,
        // an empty password, then a five-character password that fails the length check.
        assertEquals(activity.getString(R.string.validation_mail), tryLogin("", "abc123"))
        assertEquals(activity.getString(R.string.validation_format_mail), tryLogin("grace-mail", "abc123"))
        assertEquals(activity.getString(R.string.validation_pass), tryLogin("grace@mail.example", ""))
        assertEquals(activity.getString(R.string.validation_pass_lenght), tryLogin("grace@mail.example", "abc12"))
        // After all four rejected attempts the session must still be logged out.
        assertFalse(SessionData.isLogged(activity))
    }

    /**
     * Idles the main looper, sleeps 50 ms between checks, and throws "timed out" after 20 seconds.
     */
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

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = StandInServers.start()
            // The in-process trust is set up before any test runs, so every client in the JVM can
            // reach the identity server.
            servers.identity.trustInProcess()
            AppEndpoints.override(servers.endpoints())
            ApiUtils.SSL_BASE_URL = servers.endpoints().getValue("RUNA_BASE_URL")
            // The cookie base URL is given a trailing slash, unlike SSL_BASE_URL, which is used as
            // the endpoint returns it.
            ApiUtils.BASE_URL_MANAGE_COOKIES = servers.endpoints().getValue("MANAGE_COOKIES_BASE_URL") + "/"
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.close()
        }
    }
}
