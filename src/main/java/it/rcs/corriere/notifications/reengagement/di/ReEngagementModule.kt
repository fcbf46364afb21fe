/*
 * Registers the re-engagement dependencies in one Koin module. It binds three singletons: a
 * notification-permission probe, an install-time provider and a cold-start probe. It also binds
 * the coordinator singleton and the popup ViewModel. The probes and the coordinator are built from
 * collaborators that another loaded module must define: `ColdStartCounter`,
 * `NotificationPermissionChecker`, `PushPermissionGate` and a `CoroutineScope` named "appScope".
 * Koin builds `single` definitions on first request, so a missing collaborator fails only when
 * that definition is first resolved.
 */
package it.rcs.corriere.notifications.reengagement.di

import it.rcs.corriere.core.domain.notifications.permission.PushPermissionGate
import it.rcs.corriere.core.domain.notifications.reengagement.ReEngagementColdStartProbe
import it.rcs.corriere.core.domain.notifications.reengagement.ReEngagementCoordinator
import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPermissionProbe
import it.rcs.corriere.core.domain.notifications.reengagement.AppInstallTimeProvider
import it.rcs.corriere.core.notifications.reengagement.ColdStartCounter
import it.rcs.corriere.core.notifications.permission.NotificationPermissionChecker
import it.rcs.corriere.notifications.reengagement.AppInstallTimeProviderImpl
import it.rcs.corriere.notifications.reengagement.AppNotificationPermissionProbe
import it.rcs.corriere.notifications.reengagement.AppReEngagementColdStartProbe
import it.rcs.corriere.notifications.reengagement.ReEngagementCoordinatorImpl
import it.rcs.corriere.notifications.reengagement.ReEngagementPopupViewModel

import kotlinx.coroutines.CoroutineScope

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Wiring Koin del re-engagement:
 * - [NotificationPermissionProbe]
 * - [AppInstallTimeProvider]
 * - [ReEngagementColdStartProbe]
 * - [ReEngagementCoordinator] (usa lo scope `appScope`)
 * - [ReEngagementPopupViewModel]
 */
val reEngagementModule =
    module {
        single<NotificationPermissionProbe> { AppNotificationPermissionProbe(get<NotificationPermissionChecker>()) }
        // `androidContext()` only works if Koin was started with an Android context; otherwise
        // resolving this provider throws.
        single<AppInstallTimeProvider> { AppInstallTimeProviderImpl(androidContext()) }
        single<ReEngagementColdStartProbe> { AppReEngagementColdStartProbe(get<ColdStartCounter>()) }
        // The scope is matched by the "appScope" name qualifier, so an unnamed `CoroutineScope`
        // definition will not satisfy it.
        single<ReEngagementCoordinator> {
            ReEngagementCoordinatorImpl(
                get<ColdStartCounter>(),
                get<NotificationPermissionChecker>(),
                get<PushPermissionGate>(),
                get<CoroutineScope>(named("appScope")),
            )
        }
        // Koin creates one ViewModel per owner, but each instance receives the same coordinator
        // singleton defined above.
        viewModel {
            ReEngagementPopupViewModel(
                get<ReEngagementCoordinator>(),
                get<PushPermissionGate>(),
            )
        }
    }
