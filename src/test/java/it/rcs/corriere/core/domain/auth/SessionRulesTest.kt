/*
 * Runs the session rules against HTTP servers that StandInServers starts once for the class, with
 * AppEndpoints pointed at them before any test runs. The test body takes its objects from the
 * global Koin context, so Koin must already be started when it runs; it is stopped after each
 * test. The one test walks from no saved session, through a login that saves credentials, to
 * validating the session and then renewing it after the server logs it out.
 */
package it.rcs.corriere.core.domain.auth

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthResult
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.repository.AuthRepository
import it.rcs.corriere.core.domain.auth.usecase.EnsureValidSessionUseCase
import it.rcs.corriere.core.runa.api.RunaApi
import it.rcs.corriere.di.AppEndpoints
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.servers.StandInServers

/**
 * Session rules (the silent login, the account in the settings): the app's own graph validates the saved session
 * against the identity stand-in, and renews a session the server dropped with the saved login.
 */
@RunWith(RobolectricTestRunner::class)
class SessionRulesTest {

    @After
    fun tearDown() {
        // Clears the global Koin graph so Koin can be started again for the next test without an
        // already-started error.
        stopKoin()
    }

    @Test
    fun savedSessionIsValidatedAndADroppedOneIsRenewedWithTheSavedLogin() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The active network is given the internet capability so code that checks connectivity
        // goes on to the servers.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // GlobalContext.get throws if Koin was not started, so this line also proves the graph is
        // up.
        val koin = GlobalContext.get()
        val runa = koin.get<RunaApi>()
        val auth = koin.get<AuthRepository>()
        val ensureValidSession = koin.get<EnsureValidSessionUseCase>()
        val state = koin.get<AuthStateHolder>()

        // Nothing has been saved yet, so the use case answers NoSavedSession.
        assertEquals(AuthResult.NoSavedSession, ensureValidSession())
        // The account is created directly on RunaApi; getOrThrow makes a refused signup fail here
        // instead of at a later assertion.
        runa.signin("grace@mail.example", "an0ther-pass", privacyOthers = false, privacyRcs = true, privacyTracking = false).getOrThrow()
        // A wrong password must come back as an Error result, not as a thrown exception.
        assertTrue(auth.login("grace@mail.example", "wrong") is AuthResult.Error)
        val first = (auth.login("grace@mail.example", "an0ther-pass") as AuthResult.Success).session

        // The cast fails the test unless the saved session is accepted; the equal session id shows
        // it was kept, not replaced.
        val validated = ensureValidSession() as AuthResult.Success
        assertEquals(first.sessionId, validated.session.sessionId)

        // The server drops the session: the app logs in again with the saved credentials.
        runa.logout(first.sessionId).getOrThrow()
        // Renewal must give a new session id for the same user, and AuthStateHolder must already
        // hold that new session when the call returns.
        val renewed = ensureValidSession() as AuthResult.Success
        assertNotEquals(first.sessionId, renewed.session.sessionId)
        assertEquals(first.userId, renewed.session.userId)
        assertTrue((state.authState.value as AuthState.Authenticated).session.sessionId == renewed.session.sessionId)
    }

    companion object {
        private lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            // Runs once for the class, before any test body takes RunaApi or the repositories from
            // Koin.
            servers = StandInServers.start()
            servers.identity.trustInProcess()
            AppEndpoints.override(servers.endpoints())
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            // Shuts the servers after every test in the class has run.
            servers.close()
        }
    }
}
