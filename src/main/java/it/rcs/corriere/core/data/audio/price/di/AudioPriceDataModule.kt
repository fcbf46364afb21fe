/*
 * Koin module that wires the audio price rules repository, a play counter store and the
 * playability gate that consumes them. With createdAtStart false, each singleton is built on its
 * first request, not when the module loads. Auth and subscription holders, the API and the
 * bootstrap repository are resolved from the container.
 */
package it.rcs.corriere.core.data.audio.price.di

import it.rcs.corriere.core.data.audio.price.AudioPlayCounterStore
import it.rcs.corriere.core.data.audio.price.AudioPriceRulesConfigRepositoryImpl
import it.rcs.corriere.core.data.audio.price.DefaultAudioPlayabilityGate
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.domain.audio.price.AppCarDialogFlagStore
import it.rcs.corriere.core.domain.audio.price.AudioPlayabilityGate
import it.rcs.corriere.core.domain.audio.price.AudioPriceRulesConfigRepository
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.network.bootstrap.api.AudioPriceRulesConfigApi
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Registra repository, gate e persistenza audio / flag dialog app car.
 */
val audioPriceDataModule =
    module(createdAtStart = false) {
        // Resolution throws at first use if the API or bootstrap repository is not registered in a
        // loaded module.
        single<AudioPriceRulesConfigRepository> {
            AudioPriceRulesConfigRepositoryImpl(
                api = get<AudioPriceRulesConfigApi>(),
                bootstrapRepository = get<BootstrapRepository>(),
            )
        }
        single { AudioPlayCounterStore(androidContext()) }
        // Resolves the store declared above, so counter and dialog-flag callers share one
        // instance.
        single<AppCarDialogFlagStore> { get<AudioPlayCounterStore>() }
        single<AudioPlayabilityGate> {
            // Takes the counter store by its concrete type, getting that same shared singleton.
            DefaultAudioPlayabilityGate(
                configRepository = get<AudioPriceRulesConfigRepository>(),
                authStateHolder = get<AuthStateHolder>(),
                subscriptionsHolder = get<LastSubscriptionsHolder>(),
                counterStore = get<AudioPlayCounterStore>(),
            )
        }
    }
