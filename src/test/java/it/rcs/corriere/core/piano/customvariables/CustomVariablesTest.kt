/*
 * Exercises Piano custom variables at three levels. The first test wires pianoModule and
 * customVariablesModule to a ServicesServer. Two tests run CustomVariablesApiImpl over a fake
 * Retrofit service to pin key renaming, price formatting and failure types. One test drives
 * CustomVariablesCacheImpl with a counting API, a hand-moved clock and the Unconfined dispatcher
 * to show what is cached and when entries go away. The last test races two sign-ins through
 * SignedUpClubInvalidator. An OkHttp interceptor and two latches hold the first user's cluster
 * answer until the second user is signed in, and the test checks that the late answer is not given
 * to the second user.
 */
package it.rcs.corriere.core.piano.customvariables

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthSession
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.piano.composer.PianoAppConstants
import it.rcs.corriere.core.piano.customvariables.api.CustomVariablesApi
import it.rcs.corriere.core.piano.customvariables.api.CustomVariablesApiImpl
import it.rcs.corriere.core.piano.customvariables.cache.CustomVariablesCache
import it.rcs.corriere.core.piano.customvariables.cache.CustomVariablesCacheImpl
import it.rcs.corriere.core.piano.customvariables.config.CustomVariablesConfig
import it.rcs.corriere.core.piano.customvariables.di.customVariablesModule
import it.rcs.corriere.core.piano.customvariables.error.CustomVariablesException
import it.rcs.corriere.core.piano.customvariables.network.CustomVariablesService
import it.rcs.corriere.core.piano.di.pianoModule
import it.rcs.corriere.core.piano.usermanager.api.SignedUpClubInvalidator
import it.rcs.corriere.core.piano.usermanager.config.UserManagerConfig
import it.rcs.corriere.core.piano.usermanager.di.userManagerModule
import it.rcs.corriere.core.piano.usermanager.model.SignedUpClubValue
import it.rcs.corriere.core.piano.usermanager.repository.SignedUpClubRepository
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import standin.servers.ServicesServer

/** Piano custom variables: fetched per user, renamed for the templates, cached per session. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class CustomVariablesTest {

    /**
     * use closes the server when the block ends, whether the test passes or throws.
     */
    @Test
    fun cacheFetchesFromTheServicesServerThroughTheModule() = ServicesServer().use { server ->
        val koin = startKoin {
            modules(
                pianoModule, customVariablesModule,
                module {
                    single { OkHttpClient() }
                    // The config points the module's client at the local server's base URL.
                    single { CustomVariablesConfig(server.baseUrl) }
                    single { PianoAppConstants("app-id", "1", "1.0") }
                    single { AuthStateHolder() }
                    single { SubscriptionStateHolder() }
                },
            )
        }.koin
        try {
            // The arguments are user, device and session, two nulls, and true for the last flag.
            val result = runBlocking { koin.get<CustomVariablesCache>().get("user-1", "device-1", "sid", null, null, true) }
            // The stand-in answers unpaid: a user with no variables.
            assertEquals(emptyMap<String, String>(), result.getOrThrow())
        } finally {
            // Koin is stopped in finally so a failed assertion does not leave it started for other
            // tests.
            stopKoin()
        }
    }

    /**
     * The answer lambda either returns a Retrofit Response or throws, which lets one fake stand
     * for success, HTTP error, I/O failure and a bad body.
     */
    private class FakeService(private val answer: () -> Response<JsonObject>) : CustomVariablesService {
        var appId: String? = null
        override suspend fun getCustomVariables(
            userId: String, udid: String, appId: String, sessionId: String?, rcsLogin: String?, pids: String?, onlyAlive: Boolean,
        ): Response<JsonObject> {
            this.appId = appId
            return answer()
        }
    }

    /**
     * Each fetch goes through the real CustomVariablesApiImpl with app id "app" and returns its
     * Result unchanged.
     */
    private fun fetch(answer: () -> Response<JsonObject>) =
        runBlocking { CustomVariablesApiImpl(FakeService(answer), "app").getCustomVariables("u", "d", null, null, null, false) }

    @Test
    fun serverKeysAreRenamedToSnakeCaseAndPricesFormattedTheItalianWay() {
        // The body mixes an integer, a decimal, strings, a boolean, a nested object and a JSON
        // null to cover each conversion.
        val body = buildJsonObject {
            put("daysLeft", 12)
            put("nextPrice", 9.9)
            put("paymentMethod", "card")
            put("payd_price", "n/a")
            put("isOfferQueued", true)
            putJsonObject("nested") { put("x", 1) }
            put("productLength", JsonPrimitive(null as String?))
        }
        val variables = fetch { Response.success(body) }.getOrThrow()
        // daysLeft 12 becomes days_left "12", and nextPrice 9.9 becomes next_price "9,90", with a
        // comma and two decimals. paymentMethod and isOfferQueued keep their names. The string
        // "n/a" under payd_price stays as it is. The nested object is dropped, and the null
        // productLength becomes product_length "".
        assertEquals(
            mapOf(
                "days_left" to "12", "next_price" to "9,90", "paymentMethod" to "card", "payd_price" to "n/a",
                "isOfferQueued" to "true", "product_length" to "",
            ),
            variables,
        )
    }

    @Test
    fun httpNetworkAndParsingFailuresAreTyped() {
        // A 503 response becomes an Http failure that carries the status code.
        val http = fetch { Response.error(503, "{}".toResponseBody()) }.exceptionOrNull()
        assertTrue(http is CustomVariablesException.Http && http.code == 503)
        // An IOException thrown by the service becomes a Network failure.
        assertTrue(fetch { throw IOException("offline") }.exceptionOrNull() is CustomVariablesException.Network)
        // A successful response with no body is a Parsing failure.
        assertTrue(fetch { Response.success(null) }.exceptionOrNull() is CustomVariablesException.Parsing)
        // Any other exception from the service, here an IllegalStateException, is also reported as
        // Parsing.
        assertTrue(fetch { throw IllegalStateException("bad json") }.exceptionOrNull() is CustomVariablesException.Parsing)
    }

    /**
     * Each call returns its own sequence number under "call", so a test can tell a cached answer
     * from a new fetch.
     */
    private class CountingApi : CustomVariablesApi {
        var calls = 0
        var fail = false
        override suspend fun getCustomVariables(
            userId: String, deviceId: String, sessionId: String?, rcsLogin: String?, pids: String?, onlyAlive: Boolean,
        ): Result<Map<String, String>> {
            calls++
            return if (fail) Result.failure(IOException("down")) else Result.success(mapOf("user" to userId, "call" to "$calls"))
        }
    }

    @Test
    fun cacheKeepsAnswersPerUserAndSessionForTheTtlNeverKeepsFailuresAndEmptiesOnLogin() {
        val api = CountingApi()
        val auth = AuthStateHolder()
        var clock = 0L
        // The TTL is 1000 ms against a clock the test moves by hand, and Unconfined runs the
        // cache's work on the calling thread.
        val cache = CustomVariablesCacheImpl(api, auth, SubscriptionStateHolder(), ttlMillis = 1_000, now = { clock }, dispatcher = Dispatchers.Unconfined)
        runBlocking {
            api.fail = true
            // Call 1 fails, and the failure is not stored.
            assertTrue(cache.get("u1", "d", "s1", null, null, true).isFailure)
            api.fail = false
            // Call 2 succeeds and is stored for user u1 and session s1.
            assertEquals("2", cache.get("u1", "d", "s1", null, null, true).getOrThrow()["call"])
            // The same user and session with a different device and flag still get call 2's
            // answer, so neither is part of the key.
            assertEquals("2", cache.get("u1", "other-device", "s1", null, null, false).getOrThrow()["call"])
            // A new session s2 is a separate entry, which makes call 3.
            assertEquals("3", cache.get("u1", "d", "s2", null, null, true).getOrThrow()["call"])
            clock = 1_000
            // At clock 1000 the s1 entry is 1000 ms old, which reaches the 1000 ms TTL, so it is
            // fetched again as call 4.
            assertEquals("4", cache.get("u1", "d", "s1", null, null, true).getOrThrow()["call"])
            auth.updateState(AuthState.Authenticated(AuthSession("s9", "u1", "a@b.example", LoginType.STANDARD)))
            // Updating the auth holder with a login empties the cache, so the same key fetches
            // again as call 5.
            assertEquals("5", cache.get("u1", "d", "s1", null, null, true).getOrThrow()["call"])
        }
    }

    @Test
    fun aLateLoyaltyClusterOfThePreviousUserIsNotGivenToTheNextOne() {
        // The first latch tells the test that A's request has reached the interceptor. The second
        // holds A's reply until B is signed in.
        val previousUserAsked = CountDownLatch(1)
        val previousUserAnswers = CountDownLatch(1)
        // The interceptor answers every request itself, so nothing leaves the test.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            val reply = okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1).message("x")
            if (request.url.encodedPath.endsWith("/club/runa-a")) {
                previousUserAsked.countDown()
                // A's reply waits at most five seconds, so a broken sequence cannot hang the test.
                previousUserAnswers.await(5, TimeUnit.SECONDS)
                reply.code(200).body("""{"cluster": "oro"}""".toResponseBody("application/json".toMediaType())).build()
            } else {
                // The next user's cluster can't be fetched now.
                reply.code(503).body("".toResponseBody(null)).build()
            }
        }.build()
        // A single-thread dispatcher and a job the test owns back the appScope, so the test can
        // wait for everything launched there.
        val appJob = SupervisorJob()
        val appDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(
                pianoModule, userManagerModule,
                module {
                    single { client }
                    single { UserManagerConfig("https://users.example/") }
                    single<CoroutineScope>(named("appScope")) {
                        CoroutineScope(appJob + appDispatcher)
                    }
                },
            )
        }.koin
        try {
            val invalidator = koin.get<SignedUpClubInvalidator>()
            val repository = koin.get<SignedUpClubRepository>()
            runBlocking {
                // User A signs in; the cluster request for A is slow.
                invalidator.invalidateOnLogin("runa-a")
                // Logout and B's login happen only after A's request is in flight, which sets up
                // the race.
                previousUserAsked.await(5, TimeUnit.SECONDS)
                // A signs out and B signs in before A's answer arrives.
                invalidator.invalidateOnLogout()
                invalidator.invalidateOnLogin("runa-b")
                // A's "oro" answer is released only now, after B has signed in.
                previousUserAnswers.countDown()
                // Joining the job's children waits for the work launched under appJob to finish
                // before the repository is read.
                appJob.children.toList().forEach { it.join() }

                // B's own request got a 503, so False is expected. Reading "oro" here would mean
                // A's late answer was stored for B.
                assertEquals(SignedUpClubValue.False, repository.getCluster("runa-b"))
            }
        } finally {
            // Cancelling the job and closing the executor stop the scope's thread before Koin is
            // stopped.
            appJob.cancel()
            appDispatcher.close()
            stopKoin()
        }
    }
}
