package it.rcs.corriere.feature

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.core.domain.bootstrap.usecase.GetBootstrapDataUseCase
import it.rcs.corriere.di.AppEndpoints
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.servers.StandInServers

/**
 * Base of the feature tests that run in the app as it starts: the Application class builds the
 * Koin graph from the app's own modules, pointed at the stand-in servers, and the device is online.
 */
abstract class AppGraphTest {

    protected val context: Context get() = ApplicationProvider.getApplicationContext()

    protected inline fun <reified T : Any> koinGet(): T = GlobalContext.get().get(T::class)

    @Before
    fun goOnline() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun stopGraph() {
        stopKoin()
    }

    /** The app's bootstrap, as the splash runs it: master config and structure from the content stand-in. */
    protected fun bootstrap() {
        runBlocking { koinGet<GetBootstrapDataUseCase>().invoke(servers.masterUrl).getOrThrow() }
    }

    /** Runs the main looper (where the ViewModels work) until the state matches, for up to 15 s. */
    protected fun <S> StateFlow<S>.await(predicate: (S) -> Boolean): S {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            ShadowLooper.idleMainLooper()
            val current = value
            if (predicate(current)) return current
            check(System.currentTimeMillis() < end) { "state never matched: $current" }
            Thread.sleep(20)
        }
    }

    /** The next effect the ViewModel sends, running the main looper meanwhile, for up to 15 s. */
    protected fun <E> Flow<E>.next(): E {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            ShadowLooper.idleMainLooper()
            runBlocking { withTimeoutOrNull(50) { first() } }?.let { return it }
            check(System.currentTimeMillis() < end) { "no effect came" }
        }
    }

    companion object {
        @JvmStatic
        protected lateinit var servers: StandInServers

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
