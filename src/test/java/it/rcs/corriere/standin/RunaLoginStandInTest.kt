/*
 * Starts StandInServers for one test and trusts their identity certificate in this process. It
 * then drives RunaApiImpl through sign-up, a failed and a good login, session checks and logout
 * for one account. Account outcomes are read from the status field: 0 on success, 1 for the wrong
 * password.
 */
package it.rcs.corriere.standin

import android.app.Application
import it.rcs.corriere.core.runa.api.RunaApiImpl
import it.rcs.corriere.core.runa.config.RunaConfig
import it.rcs.corriere.core.runa.error.RunaException
import it.rcs.corriere.core.runa.network.RunaRetrofitFactory
import it.rcs.corriere.core.runa.network.RunaService
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.servers.StandInServers

/**
 * Registration and login through the app's Runa code against the identity stand-in, over HTTPS
 * with the stand-in's certificate trusted the way the start command trusts it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RunaLoginStandInTest {

    @Test
    fun registeredAccountLogsInWithItsPassword() = runBlocking {
        // use closes the servers even when an assertion fails.
        StandInServers.start().use { servers ->
            servers.identity.trustInProcess()
            val config = RunaConfig(baseUrl = servers.endpoints().getValue("RUNA_BASE_URL"), appId = "app-id", providerId = "provider-id")
            val service = RunaRetrofitFactory.create(OkHttpClient(), config.baseUrl).create(RunaService::class.java)
            val runa = RunaApiImpl(service, config)

            val registered = runa.signin("ada@mail.example", "s3cret-pass", privacyOthers = false, privacyRcs = true, privacyTracking = false).getOrThrow()
            assertEquals(0, registered.status)
            val userId = registered.user?.idUser

            // A wrong password still returns a successful Result; the refusal shows only in the
            // status.
            val wrong = runa.login("ada@mail.example", "not-her-password").getOrThrow()
            assertEquals(1, wrong.status)

            val login = runa.login("ada@mail.example", "s3cret-pass").getOrThrow()
            assertEquals(0, login.status)
            assertEquals(userId, login.user?.idUser)
            // The session id from the good login drives the later calls; !! fails the test if none
            // was returned.
            val sessionId = login.sessionId!!
            assertEquals(userId, runa.hello2(sessionId).getOrThrow().user?.idUser)
            assertEquals("ada@mail.example", runa.getUserData(null, sessionId).getOrThrow().user?.email)

            runa.logout(sessionId).getOrThrow()
            // After logout, the same session is refused with a RunaException rather than a status.
            assertTrue(runa.hello2(sessionId).exceptionOrNull() is RunaException)
            // Checked last: sign-up returned a user id, so the equality checks above did not
            // compare two nulls.
            assertNotNull(userId)
        }
    }
}
