/*
 * Registers the notification preferences ViewModel with Koin, building it from eight dependencies
 * resolved by type from the Koin graph.
 */
@file:JvmName("NotificationPreferencesModuleKt")

package it.rcs.corriere.notifications.preferences.di

import it.rcs.corriere.notifications.preferences.NotificationPreferencesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module for the Notification Preferences screen.
 */
val notificationPreferencesModule: Module = module {
    // viewModel ties each instance to the requesting ViewModelStoreOwner, so it survives
    // configuration changes.
    viewModel {
        // Each get() resolves by parameter type; a missing definition fails only when the
        // ViewModel is first requested.
        NotificationPreferencesViewModel(
            getNotificationTopicsListUseCase = get(),
            notificationPreferencesRepository = get(),
            pendingStateHolder = get(),
            applyPushPreferencesUseCase = get(),
            resetPendingPushPreferencesUseCase = get(),
            applyImmediateTopicToggleUseCase = get(),
            trackEvent = get(),
            notificationPermissionProbe = get(),
        )
    }
}
