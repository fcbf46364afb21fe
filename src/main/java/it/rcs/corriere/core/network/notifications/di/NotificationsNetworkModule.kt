/*
 * Koin module that registers both notification Retrofit APIs as singletons, each built from the
 * Retrofit instance already bound in the graph.
 */
package it.rcs.corriere.core.network.notifications.di

import it.rcs.corriere.core.network.notifications.api.FirebaseInstanceApi
import it.rcs.corriere.core.network.notifications.api.NotificationTopicsApi
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val notificationsNetworkModule: Module = module {
    // Koin throws on first injection if no Retrofit binding is registered.
    single {
        val retrofit: Retrofit = get()
        retrofit.create(NotificationTopicsApi::class.java)
    }
    single {
        val retrofit: Retrofit = get()
        retrofit.create(FirebaseInstanceApi::class.java)
    }
}
