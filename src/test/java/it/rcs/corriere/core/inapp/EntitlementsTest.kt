/*
 * Drives the InApp entitlement flow with ScriptedInApp in place of the HTTP service. The first
 * test builds the real subscriptionDataModule in Koin. It adds an InAppApiImpl over the script and
 * a BootstrapRepository whose cached master lists the order pids. It then checks the
 * SubscriptionRepository state and the exact request sent. The other two tests call InAppApiImpl
 * directly: one pins the per-pid entitlement rules, the other the fallback to a cached answer.
 * Each InAppCacheImpl gets a fresh temporary directory, so answers cached by one test do not reach
 * another.
 */
package it.rcs.corriere.core.inapp

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.core.data.subscription.di.subscriptionDataModule
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.Subscriptions
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.subscription.repository.SubscriptionRepository
import it.rcs.corriere.core.inapp.api.InAppApi
import it.rcs.corriere.core.inapp.api.InAppApiImpl
import it.rcs.corriere.core.inapp.cache.InAppCacheImpl
import it.rcs.corriere.core.inapp.config.InAppConfig
import it.rcs.corriere.core.inapp.config.ServicePaths
import it.rcs.corriere.core.inapp.config.SubscriptionTypeConfig
import it.rcs.corriere.core.inapp.error.InAppException
import it.rcs.corriere.core.inapp.model.subscription.EntitlementStatus
import it.rcs.corriere.core.inapp.network.InAppService
import java.io.File
import java.io.IOException
import java.nio.file.Files
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/** Entitlements: the InApp check-subscriptions answer becomes the app's subscription state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class EntitlementsTest {

    /** The InApp server as the test scripts it: each check answers the next body, or throws. */
    private class ScriptedInApp(var answer: () -> Response<ResponseBody>) : InAppService {
        /**
         * Only checkSubscriptions records its URL and headers; every other method just returns the
         * scripted answer.
         */
        val urls = mutableListOf<String>()
        val headers = mutableListOf<Map<String, String>>()
        override suspend fun checkSubscriptions(url: String, headers: Map<String, String>): Response<ResponseBody> {
            urls += url
            this.headers += headers
            // answer is read at call time, so reassigning it mid-test changes the next response.
            return answer()
        }
        override suspend fun checkSubscriptionsExtended(url: String, headers: Map<String, String>) = answer()
        override suspend fun getCatalog(url: String, headers: Map<String, String>) = answer()
        override suspend fun postJsonBody(url: String, headers: Map<String, String>, body: Any) = answer()
        override suspend fun extendSubscription(url: String, headers: Map<String, String>, fields: Map<String, String>) = answer()
        override suspend fun postSimple(url: String, headers: Map<String, String>) = answer()
        override suspend fun getSimple(url: String, headers: Map<String, String>) = answer()
    }

    /**
     * The expected request URL below is built from inAppHost and the checksub path; the single
     * subscription type is expected to turn catsub DIG with pid PO into DIGITAL.
     */
    private val config = InAppConfig(
        inAppHost = "https://inapp.example",
        deviceManagerHost = "https://dm.example",
        services = ServicePaths("/catalog", "/catalog-by-name", "/checksub", "/checksubext", "/extend", "/swg", "/devices", "/reset",
            "/devices-cat", "/mydevice", "/disconnect", "/disconnect-all", "/reset-cat", "/logout", "/mail"),
        subscriptionTypes = listOf(SubscriptionTypeConfig("DIGITAL", listOf("DIG"), listOf("PO"))),
    )

    /**
     * A successful response whose body is the given text.
     */
    private fun ok(body: String) = Response.success(body.toResponseBody())

    /**
     * PO can access, has catsub DIG|NEWS and an escaped ampersand in its description. GM cannot
     * access, has forbidden code 532 and gives its product as an array rather than an object.
     */
    private val subscriber = """
        {"subscription":[
          {"@pid":"PO","@canAccess":true,"@catsub":"DIG|NEWS","product":{"prodid":"p1","desc":"Digital &amp; Plus"}},
          {"@pid":"GM","@canAccess":false,"@accessForbiddenCode":"532","product":[{"prodid":"p2","desc":"Giochi"}]}
        ]}
    """.trimIndent()

    /**
     * A new temporary directory on each call, so no cache is shared.
     */
    private fun cacheDir(): File = Files.createTempDirectory("inapp").toFile()

    /**
     * Only getCachedMaster is used; its Subscriptions lists PO and GM, which become allOrderPids
     * and the pids query.
     */
    private class Bootstrap : BootstrapRepository {
        override suspend fun fetchMaster(masterUrl: String): Result<MasterConfig> = error("unused")
        override suspend fun fetchStructure(structureUrl: String): Result<StructureConfig> = error("unused")
        override fun observeMaster() = emptyFlow<MasterConfig?>()
        override fun observeStructure() = emptyFlow<StructureConfig?>()
        override suspend fun getCachedMaster() =
            MasterConfig(null, null, null, null, null, Subscriptions(listOf("PO", "GM"), emptyList(), emptyList()), null)
        override suspend fun getCachedStructure(): StructureConfig? = null
    }

    @Test
    fun refreshTurnsTheServersAnswerIntoTheSubscriptionStateAndUnpaidIntoNone() {
        val server = ScriptedInApp { ok(subscriber) }
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            // The INAPP_APP_ID property appears as appid in the request.
            properties(mapOf("INAPP_APP_ID" to "app-1"))
            modules(
                subscriptionDataModule,
                module {
                    single<BootstrapRepository> { Bootstrap() }
                    // Supplies the InAppApi the repository works through, wired to the script.
                    single<InAppApi> { InAppApiImpl(server, config, InAppCacheImpl(cacheDir())) }
                },
            )
        }.koin
        // finally stops Koin even when an assertion fails, so later tests can start it again.
        try {
            val repository = koin.get<SubscriptionRepository>()
            val state = runBlocking { repository.refreshSubscription("u-1", "s-1", "d-1", "token") }.getOrThrow()
            assertTrue(state.isSubscribed)
            // The HTML entity in the description is decoded.
            assertEquals("Digital & Plus", state.subscriptionProductName)
            assertEquals("DIGITAL", state.subscriptionType)
            assertEquals(setOf("PO"), state.entitledPids)
            assertEquals(setOf("PO", "GM"), state.allOrderPids)
            // GM is ordered but cannot access, so there is no games entitlement.
            assertFalse(state.hasGamesEntitlement)
            // The query order is fixed: appid, userid, udid, sessionid, then the pids joined by
            // semicolons, then onlyAlive=false.
            assertEquals(
                "https://inapp.example/checksub?appid=app-1&userid=u-1&udid=d-1&sessionid=s-1&pids=PO;GM&onlyAlive=false",
                server.urls.single(),
            )
            // The token is sent as a Bearer Authorization header.
            assertEquals("Bearer token", server.headers.single()["Authorization"])

            // The stand-in's unpaid answer: no subscription at all.
            server.answer = { ok("null") }
            // A null session and a null token are accepted.
            val unpaid = runBlocking { repository.refreshSubscription("u-1", null, "d-1", null) }.getOrThrow()
            assertFalse(unpaid.isSubscribed)
            assertFalse(unpaid.canAccess)
            assertEquals(emptySet<String>(), unpaid.entitledPids)
            // The refresh also publishes its result in subscriptionState.
            assertEquals(unpaid, repository.subscriptionState.value)
        } finally {
            stopKoin()
        }
    }

    @Test
    fun entitlementFollowsCanAccessThenTheForbiddenCodeAndFreeIsAlwaysEntitled() {
        val api = InAppApiImpl(ScriptedInApp { ok(subscriber) }, config, InAppCacheImpl(cacheDir()))
        val subscriptions = runBlocking { api.checkSubscriptions("a", "u", "d") }.getOrThrow().subscriptions
        // PO can access, so it is entitled. GM cannot, and its forbidden code 532 gives
        // MAX_DEVICES_COUNT_EXCEEDED. FR is absent, so not entitled. 0 is entitled with no entry
        // at all.
        assertEquals(EntitlementStatus.USER_ENTITLED, subscriptions.isUserEntitledForPriceType("PO"))
        assertEquals(EntitlementStatus.MAX_DEVICES_COUNT_EXCEEDED, subscriptions.isUserEntitledForPriceType("GM"))
        assertEquals(EntitlementStatus.USER_NOT_ENTITLED, subscriptions.isUserEntitledForPriceType("FR"))
        assertEquals(EntitlementStatus.USER_ENTITLED, subscriptions.isUserEntitledForPriceType("0"))
        // Products from both entries are listed, in response order, whether given as an object or
        // an array, regardless of canAccess.
        assertEquals(listOf("p1", "p2"), subscriptions.activeSubscriptions.map { it.productId })
    }

    @Test
    fun failedChecksFallBackToTheLastAnswerOfTheSameUserElseFail() {
        val server = ScriptedInApp { ok(subscriber) }
        val api = InAppApiImpl(server, config, InAppCacheImpl(cacheDir()))
        runBlocking {
            // The first answer is live, not cached, and becomes the cached one for user u.1.
            assertFalse(api.checkSubscriptions("a", "u.1", "d").getOrThrow().isCached)
            server.answer = { throw IOException("offline") }
            // With the network failing, the same user gets the cached answer, flagged isCached.
            val cached = api.checkSubscriptions("a", "u.1", "d").getOrThrow()
            assertTrue(cached.isCached)
            assertTrue(cached.subscriptions.canAccess())
            // A different user has nothing cached, so the IOException surfaces as NetworkError.
            assertTrue(api.checkSubscriptions("a", "u.2", "d").exceptionOrNull() is InAppException.NetworkError)
            server.answer = { Response.error(500, "down".toResponseBody()) }
            // A non-2xx reply becomes HttpError with its code and body text.
            assertEquals(InAppException.HttpError(500, "down"), api.checkSubscriptions("a", "u.3", "d").exceptionOrNull())
            server.answer = { ok("""{"subscription":["not an object"]}""") }
            // A body that is valid JSON but of the wrong shape gives ParseError.
            assertTrue(api.checkSubscriptions("a", "u.4", "d").exceptionOrNull() is InAppException.ParseError)
        }
    }
}
