/*
 * Registers the onboarding feature with Koin: one shared step-config loader built from the Android
 * context, and two ViewModels created fresh on each request. The step ViewModel combines the
 * loader with step-progress, config-version and completion use cases, plus a location permission
 * gate. The auth ViewModel gathers the login, registration, social, validation, subscription and
 * tracking dependencies. Both ViewModels receive the same CompleteOnboardingUseCase binding, so
 * that binding is the path both take to end onboarding. Each get call is looked up when its
 * ViewModel is built, so a missing binding fails at that point rather than at startup.
 */
package it.rcs.corriere.feature.onboarding.di

import it.rcs.corriere.core.common.tracking.BlueshiftScreenTracker
import it.rcs.corriere.core.domain.auth.model.AuthConfig
import it.rcs.corriere.core.domain.auth.usecase.AcceptPrivacyConsentUseCase
import it.rcs.corriere.core.domain.auth.usecase.LoginUseCase
import it.rcs.corriere.core.domain.auth.usecase.PasswordRecoveryUseCase
import it.rcs.corriere.core.domain.auth.usecase.RegisterUseCase
import it.rcs.corriere.core.domain.auth.usecase.SocialLoginUseCase
import it.rcs.corriere.core.domain.auth.usecase.SocialSignupUseCase
import it.rcs.corriere.core.domain.auth.usecase.ValidateEmailUseCase
import it.rcs.corriere.core.domain.auth.usecase.ValidatePasswordUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.ClearCompletedStepsUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.CompleteOnboardingUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.GetCompletedStepsUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.GetOnboardingConfigVersionUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.MarkStepCompletedUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.SetOnboardingConfigVersionUseCase
import it.rcs.corriere.core.domain.subscription.usecase.GetSubscriptionStateUseCase
import it.rcs.corriere.core.domain.tracking.usecase.TrackAuthTransitionUseCase
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.userlocal.permission.LocationPermissionGate
import it.rcs.corriere.feature.onboarding.OnboardingAuthViewModel
import it.rcs.corriere.feature.onboarding.OnboardingStepViewModel
import it.rcs.corriere.feature.onboarding.step.OnboardingStepConfigLoader
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * With createdAtStart set to false, nothing here is built when Koin starts; each definition is
 * created on its first request.
 */
val onboardingAuthModule = module(createdAtStart = false) {
    // There is one loader per Koin container, built lazily. androidContext() needs the context to
    // be registered at Koin start, otherwise resolution fails.
    single { OnboardingStepConfigLoader(androidContext()) }

    // A factory returns a new ViewModel on every resolution, so two callers never share step state
    // through Koin.
    factory {
        OnboardingStepViewModel(
            configLoader = get<OnboardingStepConfigLoader>(),
            getCompletedSteps = get<GetCompletedStepsUseCase>(),
            markStepCompleted = get<MarkStepCompletedUseCase>(),
            clearCompletedSteps = get<ClearCompletedStepsUseCase>(),
            getConfigVersion = get<GetOnboardingConfigVersionUseCase>(),
            setConfigVersion = get<SetOnboardingConfigVersionUseCase>(),
            completeOnboarding = get<CompleteOnboardingUseCase>(),
            locationPermissionGate = get<LocationPermissionGate>()
        )
    }

    factory {
        // This ViewModel is also built fresh on each request. Besides the context it resolves
        // fourteen bindings, including AuthConfig, and each of them must be declared in a loaded
        // module.
        OnboardingAuthViewModel(
            context = androidContext(),
            completeOnboarding = get<CompleteOnboardingUseCase>(),
            loginUseCase = get<LoginUseCase>(),
            registerUseCase = get<RegisterUseCase>(),
            passwordRecoveryUseCase = get<PasswordRecoveryUseCase>(),
            acceptPrivacyConsentUseCase = get<AcceptPrivacyConsentUseCase>(),
            validateEmailUseCase = get<ValidateEmailUseCase>(),
            validatePasswordUseCase = get<ValidatePasswordUseCase>(),
            socialLoginUseCase = get<SocialLoginUseCase>(),
            socialSignupUseCase = get<SocialSignupUseCase>(),
            getSubscriptionState = get<GetSubscriptionStateUseCase>(),
            authConfig = get<AuthConfig>(),
            trackEvent = get<TrackEventUseCase>(),
            trackAuthTransition = get<TrackAuthTransitionUseCase>(),
            blueshiftScreenTracker = get<BlueshiftScreenTracker>()
        )
    }
}
