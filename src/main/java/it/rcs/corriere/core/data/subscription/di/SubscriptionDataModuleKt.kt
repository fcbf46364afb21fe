/*
 * Registers the subscription data layer in Koin as singletons: state holders, a data store, a
 * device ID provider and a shared IO coroutine scope, all combined into the
 * SubscriptionRepository. Koin builds each single once, on first request, so everything that
 * injects these types shares one instance.
 */
package it.rcs.corriere.core.data.subscription.di

import it.rcs.corriere.core.data.subscription.datasource.SubscriptionDataStore
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.data.subscription.repository.SubscriptionRepositoryImpl
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.subscription.repository.SubscriptionRepository
import it.rcs.corriere.core.inapp.api.InAppApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Key of the Koin property passed to the repository as appId; it must be set before the repository
 * is first resolved.
 */
private const val PROP_INAPP_APP_ID = "INAPP_APP_ID"

val subscriptionDataModule = module {
    // SupervisorJob keeps one failed child coroutine from cancelling the whole scope. The
    // "appScope" qualifier lets the repository ask for this scope by name.
    single<CoroutineScope>(named("appScope")) {
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
    single { SubscriptionStateHolder() }
    single { LastSubscriptionsHolder() }
    single { SubscriptionDataStore(androidContext()) }
    single { DeviceIdProvider(androidContext()) }

    single<SubscriptionRepository> {
        // Every other argument is resolved by type from the Koin graph, and only the scope needs
        // its qualifier.
        SubscriptionRepositoryImpl(
            inAppApi = get(),
            stateHolder = get(),
            lastSubscriptionsHolder = get(),
            dataStore = get(),
            bootstrapRepository = get(),
            appScope = get(qualifier = named("appScope")),
            appId = getProperty(PROP_INAPP_APP_ID),
        )
    }
}
