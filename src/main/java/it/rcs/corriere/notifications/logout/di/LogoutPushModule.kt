/*
 * Registers one shared LogoutPushHook, built on first request because createdAtStart is false,
 * from the auth state holder, the logout push-topics use case and a coroutine scope.
 */
package it.rcs.corriere.notifications.logout.di

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.notifications.usecase.LogoutPushTopicsUseCase
import it.rcs.corriere.notifications.logout.LogoutPushHook
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Koin module providing the [LogoutPushHook] singleton. */
val logoutPushModule: Module = module(createdAtStart = false) {
    single {
        // The scope must be bound under the qualifier "appScope"; an unqualified CoroutineScope
        // binding does not satisfy this lookup.
        LogoutPushHook(
            get<AuthStateHolder>(),
            get<LogoutPushTopicsUseCase>(),
            get<CoroutineScope>(named("appScope")),
        )
    }
}
