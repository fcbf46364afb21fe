/*
 * Koin wiring for feature hints: one repository built on the Android context, new use cases on
 * each injection, and an AudioSectionHintViewModel whose shell eligibility combines overlay state,
 * consent readiness and interstitial activity.
 */
package it.rcs.corriere.shell.featurehint.di

import it.rcs.corriere.core.common.consent.ConsentReadyStateHolder
import it.rcs.corriere.core.data.featurehint.FeatureHintRepositoryImpl
import it.rcs.corriere.core.domain.featurehint.FeatureHintRepository
import it.rcs.corriere.core.domain.featurehint.MarkFeatureHintSeenUseCase
import it.rcs.corriere.core.domain.featurehint.ShouldShowFeatureHintUseCase
import it.rcs.corriere.shell.adv.InterstitialCoordinator
import it.rcs.corriere.shell.featurehint.AudioSectionHintViewModel
import it.rcs.corriere.shell.featurehint.lowPriorityHintShellEligibility
import it.rcs.corriere.shell.overlay.OverlayCoordinator
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val featureHintModule = module {
    // single keeps one repository instance for the container, so both use cases created below work
    // on the same store.
    single<FeatureHintRepository> {
        FeatureHintRepositoryImpl(androidContext())
    }

    factory { ShouldShowFeatureHintUseCase(get()) }
    factory { MarkFeatureHintSeenUseCase(get()) }

    // factory creates a new view model on each request; each time it fetches the overlay, consent
    // and interstitial holders from Koin and hands their state, consentResolved and busy values to
    // lowPriorityHintShellEligibility.
    factory {
        AudioSectionHintViewModel(
            shouldShowFeatureHint = get(),
            markFeatureHintSeen = get(),
            shellEligibility = lowPriorityHintShellEligibility(
                overlayState = get<OverlayCoordinator>().state,
                consentResolved = get<ConsentReadyStateHolder>().consentResolved,
                interstitialBusy = get<InterstitialCoordinator>().busy,
            ),
        )
    }
}
