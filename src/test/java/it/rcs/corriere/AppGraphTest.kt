package it.rcs.corriere

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.core.domain.auth.model.AuthResult
import it.rcs.corriere.core.domain.auth.repository.AuthRepository
import it.rcs.corriere.core.domain.bootstrap.usecase.GetBootstrapDataUseCase
import it.rcs.corriere.di.AppEndpoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.servers.StandInServers
import java.security.Security
import java.util.Collections
import org.conscrypt.Conscrypt

/**
 * The app's own graph as CorriereApp (the manifest's Application) starts it, pointed at the
 * stand-in servers; a test takes its ViewModels and services from it as the screens do.
 */
@RunWith(RobolectricTestRunner::class)
// A graphics mode of its own gives these tests a sandbox of their own: the DataStores they write
// live for the sandbox's life and would otherwise meet the start test.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppGraphTest {

    protected val context: Context get() = ApplicationProvider.getApplicationContext()

    protected inline fun <reified T : Any> app(): T = GlobalContext.get().get()

    @After
    fun stopApp() {
        // The stored session outlives the test in the process's DataStore: sign out so the next
        // test (or the start test) begins anonymous.
        runCatching { runBlocking { app<AuthRepository>().logout() } }
        stopKoin()
    }

    /** The device's active network offers internet. */
    protected fun online() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Runs the main looper until [done] holds (work on other threads posts back to it). */
    protected fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("condition not met in time", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /** Collects every value of [flow] from now on. */
    protected fun <T> record(flow: Flow<T>): List<T> {
        val seen = Collections.synchronizedList(mutableListOf<T>())
        CoroutineScope(Dispatchers.Unconfined).launch { flow.collect { seen += it } }
        return seen
    }

    /** Fetches master and structure from the content stand-in, as the splash does. */
    protected fun bootstrap() = runBlocking {
        app<GetBootstrapDataUseCase>().invoke(AppEndpoints.masterUrl).getOrThrow()
    }

    /** Registers [email] on the identity stand-in and signs in through the app's repository. */
    protected fun signIn(email: String, password: String = "s3cret-pass") = runBlocking {
        val auth = app<AuthRepository>()
        auth.register(email, password, privacyOthers = false, privacyRcs = true, privacyTracking = false)
        val result = auth.login(email, password)
        assertTrue("login: $result", result is AuthResult.Success)
    }

    companion object {
        lateinit var servers: StandInServers

        @BeforeClass
        @JvmStatic
        fun startServers() {
            // The identity stand-in's TLS speaks with the app's client only when both sides use the
            // provider Robolectric installs before each test; install it before the server starts.
            if (Security.getProvider("Conscrypt") == null) Security.insertProviderAt(Conscrypt.newProvider(), 1)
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
