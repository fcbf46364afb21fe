/*
 * Koin module that registers the billing components as lazily created singletons and builds the
 * purchase orchestrator from dependencies resolved by type.
 */
package it.rcs.corriere.core.billing.di

import it.rcs.corriere.core.billing.api.PurchaseOrchestrator
import it.rcs.corriere.core.billing.api.PurchaseOutcomeHolder
import it.rcs.corriere.core.billing.internal.BillingClientWrapper
import it.rcs.corriere.core.billing.internal.BillingCountryValidator
import it.rcs.corriere.core.billing.internal.DefaultPurchaseOrchestrator
import it.rcs.corriere.core.billing.internal.DefaultPurchaseOutcomeHolder
import it.rcs.corriere.core.billing.internal.MutablePurchaseOutcomeHolder
import it.rcs.corriere.core.billing.internal.PurchaseErrorMapper
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val billingModule = module {

    single { BillingCountryValidator(get()) }
    single { PurchaseErrorMapper() }
    // androidContext() only resolves if Koin was started with an Android context; otherwise this
    // definition fails on first lookup.
    single { BillingClientWrapper(androidContext()) }
    // Registered under its concrete type so the two interface bindings below can reuse this one
    // instance.
    single { DefaultPurchaseOutcomeHolder() }
    // Both holder interfaces resolve to the same DefaultPurchaseOutcomeHolder singleton
    single<MutablePurchaseOutcomeHolder> { get<DefaultPurchaseOutcomeHolder>() }
    single<PurchaseOutcomeHolder> { get<DefaultPurchaseOutcomeHolder>() }

    single<PurchaseOrchestrator> {
        // Each get() is resolved by its constructor parameter's type.
        DefaultPurchaseOrchestrator(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
