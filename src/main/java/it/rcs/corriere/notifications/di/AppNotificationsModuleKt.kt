/*
 * Registers Koin singletons that wire notification code to consent and auth state: a named lambda
 * reporting whether consent is resolved, a coordinator built from the consent flow and an
 * apply-pending use case, and an identity observer built from auth state, a user identifier and a
 * device ID. The coordinator and observer both resolve the CoroutineScope qualified "appScope", so
 * they share one scope.
 */
package it.rcs.corriere.notifications.di

import it.rcs.corriere.core.common.consent.ConsentReadyStateHolder
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.notifications.coordinator.PendingPreferencesApplicationCoordinator
import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.domain.notifications.usecase.ApplyPendingOnConsentReadyUseCase
import it.rcs.corriere.core.notifications.identity.BlueshiftUserIdentifier
import it.rcs.corriere.notifications.BlueshiftIdentityObserver
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named
import org.koin.dsl.module

val appNotificationsModule = module {
    single<() -> Boolean>(named("consentResolvedProvider")) {
        // The holder is resolved once, at singleton creation, but the lambda reads
        // consentResolved.value on each call, so callers get the current value rather than a
        // snapshot.
        val stateHolder = get<ConsentReadyStateHolder>()
        ({ stateHolder.consentResolved.value })
    }

    // Unlike the provider above, this gets the consentResolved flow itself rather than a
    // current-value lambda.
    single<PendingPreferencesApplicationCoordinator> {
        PendingPreferencesApplicationCoordinator(
            consentResolvedFlow = get<ConsentReadyStateHolder>().consentResolved,
            applyPendingOnConsentReady = get<ApplyPendingOnConsentReadyUseCase>(),
            scope = get<CoroutineScope>(named("appScope"))
        )
    }

    single<BlueshiftIdentityObserver> {
        BlueshiftIdentityObserver(
            authStateHolder = get<AuthStateHolder>(),
            userIdentifier = get<BlueshiftUserIdentifier>(),
            deviceIdProvider = get<DeviceIdProvider>(),
            appScope = get<CoroutineScope>(named("appScope"))
        )
    }
}
