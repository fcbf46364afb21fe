/*
 * Runs the billing module's PurchaseOrchestrator inside Koin with fakes. A bootstrap repository's
 * cached master supplies the country list, and the server-side dependencies are proxies that fail
 * the test if touched. Robolectric provides no Play Store, so a purchase must end as
 * StoreUnavailable without reaching the server, and restore must report ServiceUnavailable. The
 * remaining tests call BillingCountryValidator and PurchaseErrorMapper directly. Koin is started
 * before and stopped after each test, so each test resolves fresh singletons.
 */
package it.rcs.corriere.core.billing

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient.BillingResponseCode
import it.rcs.corriere.core.billing.api.PurchaseOrchestrator
import it.rcs.corriere.core.billing.di.billingModule
import it.rcs.corriere.core.billing.internal.BillingCountryValidator
import it.rcs.corriere.core.billing.internal.PurchaseErrorMapper
import it.rcs.corriere.core.billing.model.PurchaseError
import it.rcs.corriere.core.billing.model.PurchaseEvent
import it.rcs.corriere.core.billing.model.RestoreError
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.Subscriptions
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.subscription.repository.SubscriptionRepository
import it.rcs.corriere.core.inapp.api.InAppApi
import it.rcs.corriere.core.inapp.error.InAppException
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Buying from the showcase and restoring through the billing module, with Play Billing
 * as this host has it: no Play Store, so nothing can be bought and the purchase fails as
 * "store unavailable"; then the rules that turn billing answers into outcomes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class PurchaseOrchestratorTest {

    /**
     * Only getCachedMaster matters here. It wraps the list in the MasterConfig's Subscriptions,
     * returns null when the lambda gives null, and lets a throwing lambda propagate. The fetch
     * calls throw if used.
     */
    private class Bootstrap(private val countries: () -> List<String>?) : BootstrapRepository {
        override suspend fun fetchMaster(masterUrl: String): Result<MasterConfig> = error("unused")
        override suspend fun fetchStructure(structureUrl: String): Result<StructureConfig> = error("unused")
        override fun observeMaster(): Flow<MasterConfig?> = emptyFlow()
        override fun observeStructure(): Flow<StructureConfig?> = emptyFlow()
        override suspend fun getCachedMaster(): MasterConfig? =
            countries()?.let { MasterConfig(null, null, null, null, null, Subscriptions(emptyList(), emptyList(), it), null) }
        override suspend fun getCachedStructure(): StructureConfig? = null
    }

    /** Any call fails the test: with no store nothing may reach the server or the refresh. */
    private inline fun <reified T> untouched(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw AssertionError("unexpected ${method.name}")
        } as T

    @Before
    fun setUp() {
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(
                billingModule,
                module {
                    single<BootstrapRepository> { Bootstrap { listOf("it") } }
                    // Both are proxies that throw on any call, so a purchase or restore that got
                    // past the store check would fail the test.
                    single<InAppApi> { untouched() }
                    single<SubscriptionRepository> { untouched() }
                    single { AuthStateHolder() }
                    single { DeviceIdProvider(get()) }
                },
            )
        }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Unconfined runs the collector at once up to its first suspension, so it is already
     * subscribed when the test calls start, and events emitted synchronously are in the list as
     * soon as start returns.
     */
    private fun recorded(orchestrator: PurchaseOrchestrator): MutableList<PurchaseEvent> {
        val events = mutableListOf<PurchaseEvent>()
        CoroutineScope(Dispatchers.Unconfined).launch { orchestrator.events.collect { events += it } }
        return events
    }

    @Test
    fun purchaseWithoutAPlayStoreFailsAsStoreUnavailableAndUnlocksTheShowcase() {
        val orchestrator: PurchaseOrchestrator = get(PurchaseOrchestrator::class.java)
        val events = recorded(orchestrator)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // start sets isPurchaseInProgress before returning; the second start, for another product,
        // must add no events, which the size check of 2 below confirms.
        orchestrator.start(activity, "sub_monthly", isChangeOffer = false)
        assertTrue(orchestrator.state.value.isPurchaseInProgress)
        // A second tap while the first runs is ignored.
        orchestrator.start(activity, "sub_yearly", isChangeOffer = false)
        // Billing setup answers through the main looper, so the looper is idled in a loop until a
        // failure arrives or 10 s pass.
        val deadline = System.currentTimeMillis() + 10_000
        while (events.none { it is PurchaseEvent.PurchaseFailed } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(PurchaseEvent.PurchaseStarted("sub_monthly"), events.first())
        val failed = events.last() as PurchaseEvent.PurchaseFailed
        assertEquals(PurchaseError.StoreUnavailable, failed.error)
        assertEquals("sub_monthly", failed.productId)
        // Exactly PurchaseStarted and then PurchaseFailed: the ignored second tap added nothing.
        assertEquals(2, events.size)
        assertFalse(orchestrator.state.value.isPurchaseInProgress)

        // Restoring also needs the store, so it returns a failed Result carrying
        // ServiceUnavailable.
        assertEquals(Result.failure<Any>(RestoreError.ServiceUnavailable), runBlocking { orchestrator.queryRestorablePurchases() })
    }

    @Test
    fun blankProductFailsAtOnceWithoutBilling() {
        val orchestrator: PurchaseOrchestrator = get(PurchaseOrchestrator::class.java)
        val events = recorded(orchestrator)
        // A blank product id fails synchronously with code INVALID_PRODUCT_ID and no
        // PurchaseStarted event, so the list holds only the failure and progress never turns on.
        orchestrator.start(Robolectric.buildActivity(Activity::class.java).get(), " ", isChangeOffer = false)
        val failed = events.single() as PurchaseEvent.PurchaseFailed
        assertEquals(PurchaseError.ProductUnavailable, failed.error)
        assertEquals("INVALID_PRODUCT_ID", failed.diagnostic.code)
        assertEquals(" ", failed.productId)
        assertFalse(orchestrator.state.value.isPurchaseInProgress)
    }

    @Test
    fun countryListComesFromTheMasterCaseInsensitivelyElseTheEuroArea() = runBlocking {
        // Countries from the master match ignoring case (Ch accepts CH), anything unlisted is
        // refused, and a blank code is refused.
        val configured = BillingCountryValidator(Bootstrap { listOf("it", "Ch") })
        assertTrue(configured.isBillingCountrySupported("CH"))
        assertFalse(configured.isBillingCountrySupported("FR"))
        assertFalse(configured.isBillingCountrySupported(" "))
        // An empty master list, or a cache read that throws, falls back to the euro-area default,
        // which accepts FR and DE but not CH; a null code is refused.
        val empty = BillingCountryValidator(Bootstrap { emptyList() })
        assertTrue(empty.isBillingCountrySupported("fr"))
        assertFalse(empty.isBillingCountrySupported("CH"))
        val failing = BillingCountryValidator(Bootstrap { throw IOException("no cache") })
        assertTrue(failing.isBillingCountrySupported("DE"))
        assertFalse(failing.isBillingCountrySupported(null))
    }

    @Test
    fun billingCodesMapDifferentlyAtSetupLaunchAndUpdate() {
        // The same code maps differently by stage. BILLING_UNAVAILABLE is StoreUnavailable at
        // setup and launch but GenericBilling after an update. A user cancel after an update maps
        // to null, meaning no error is reported.
        val mapper = PurchaseErrorMapper()
        assertEquals(PurchaseError.StoreUnavailable, mapper.mapBillingSetupError(BillingResponseCode.BILLING_UNAVAILABLE))
        assertEquals(PurchaseError.GenericBilling, mapper.mapBillingSetupError(BillingResponseCode.ITEM_ALREADY_OWNED))
        assertEquals(PurchaseError.NoConnection, mapper.mapBillingSetupError(BillingResponseCode.NETWORK_ERROR))
        assertEquals(PurchaseError.StoreUnavailable, mapper.mapLaunchBillingFlowError(BillingResponseCode.BILLING_UNAVAILABLE))
        assertEquals(PurchaseError.ProductUnavailable, mapper.mapLaunchBillingFlowError(BillingResponseCode.DEVELOPER_ERROR))
        assertEquals(null, mapper.mapPurchasesUpdatedError(BillingResponseCode.USER_CANCELED))
        assertEquals(PurchaseError.GenericBilling, mapper.mapPurchasesUpdatedError(BillingResponseCode.BILLING_UNAVAILABLE))
        assertEquals(PurchaseError.ProductUnavailable, mapper.mapPurchasesUpdatedError(BillingResponseCode.ITEM_ALREADY_OWNED))
        // Server confirmation errors split by kind: an HTTP error, 500 here, is a server failure,
        // while a network IOException is a client failure.
        assertEquals(PurchaseError.ServerConfirmServerFailure, mapper.mapServerConfirmError(InAppException.HttpError(500, null)))
        assertEquals(PurchaseError.ServerConfirmClientFailure, mapper.mapServerConfirmError(InAppException.NetworkError(IOException())))
    }
}
