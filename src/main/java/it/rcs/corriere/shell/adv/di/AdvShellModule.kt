/*
 * Registers the Koin singletons for the app's ad shell: a foreground state provider, a memory
 * pressure signal, the interstitial coordinator and the third-party SDK bootstrap hook. Each
 * singleton is built the first time it is resolved and then shared. Dependencies come from other
 * modules by type through get(). The coordinator also receives a home-visibility flow derived from
 * the active bottom tab.
 */
package it.rcs.corriere.shell.adv.di

import it.rcs.corriere.core.adv.api.AdvService
import it.rcs.corriere.core.adv.api.InterstitialAdvService
import it.rcs.corriere.core.adv.dfp.repository.DfpConfigRepository
import it.rcs.corriere.core.adv.foreground.ForegroundStateProvider
import it.rcs.corriere.core.adv.frequencycap.InterstitialFrequencyCapGate
import it.rcs.corriere.core.adv.frequencycap.InterstitialFrequencyCapStore
import it.rcs.corriere.core.adv.memory.MemoryPressureSignal
import it.rcs.corriere.core.common.consent.ConsentReadyStateHolder
import it.rcs.corriere.core.common.consent.ThirdPartySdkBootstrapRunner
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.domain.adv.config.AdConfigProviding
import it.rcs.corriere.core.domain.adv.context.BannerAdContextStateHolder
import it.rcs.corriere.core.domain.adv.entry.InterstitialEntrySignal
import it.rcs.corriere.core.domain.overlay.BlockingPaywallStateHolder
import it.rcs.corriere.foreground.AppForegroundActivityTracker
import it.rcs.corriere.foreground.AppForegroundStateProviderImpl
import it.rcs.corriere.memory.AppMemoryPressureSignal
import it.rcs.corriere.shell.ActiveBottomTabStateHolder
import it.rcs.corriere.shell.adv.DfpAwareBootstrapHook
import it.rcs.corriere.shell.adv.InterstitialCoordinator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map

import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val advShellModule = module {
    // The implementation is exposed only through the ForegroundStateProvider interface, and its
    // constructor argument is resolved by type.
    single<ForegroundStateProvider> { AppForegroundStateProviderImpl(get()) }

    // With bind, one instance can be resolved both as AppMemoryPressureSignal and as
    // MemoryPressureSignal.
    single {
        AppMemoryPressureSignal()
    } bind MemoryPressureSignal::class

    // showInterstitial is fixed to true. homeSurfaceVisible maps each tab type to true only when
    // it equals "home", so "news" gives false; the mapping runs on each emission once the flow is
    // collected.
    single {
        InterstitialCoordinator(
            advService = get<AdvService>(),
            interstitialAdvService = get<InterstitialAdvService>(),
            adConfigProviding = get<AdConfigProviding>(),
            frequencyCapGate = get<InterstitialFrequencyCapGate>(),
            frequencyCapStore = get<InterstitialFrequencyCapStore>(),
            subscriptionStateHolder = get<SubscriptionStateHolder>(),
            consentReadyStateHolder = get<ConsentReadyStateHolder>(),
            foregroundActivityTracker = get<AppForegroundActivityTracker>(),
            dfpConfigRepository = get<DfpConfigRepository>(),
            bannerAdContextStateHolder = get<BannerAdContextStateHolder>(),
            interstitialEntrySignal = get<InterstitialEntrySignal>(),
            blockingPaywallStateHolder = get<BlockingPaywallStateHolder>(),
            showInterstitial = true,
            homeSurfaceVisible = get<ActiveBottomTabStateHolder>().activeTabType.map { it == "home" },
        )
    }

    // Resolution fails unless a CoroutineScope is registered under the "appScope" qualifier,
    // because an unqualified scope does not match.
    single {
        DfpAwareBootstrapHook(
            dfpConfigRepository = get<DfpConfigRepository>(),
            consentReadyStateHolder = get<ConsentReadyStateHolder>(),
            bootstrapRunner = get<ThirdPartySdkBootstrapRunner>(),
            applicationScope = get<CoroutineScope>(named("appScope")),
        )
    }
}
