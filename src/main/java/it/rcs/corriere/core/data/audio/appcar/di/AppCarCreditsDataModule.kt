/*
 * Registers the app-car credits classes with Koin as singletons, each built once on first request.
 * Both network APIs come from the Retrofit instance registered under the user-manager name. The
 * other classes get their constructor arguments by type lookup, and two of them also take string
 * values from the Koin property set.
 */
package it.rcs.corriere.core.data.audio.appcar.di

import it.rcs.corriere.core.data.audio.appcar.datasource.AppCarCreditsRemoteDataSource
import it.rcs.corriere.core.data.audio.appcar.holder.AppCarCreditsStateHolder
import it.rcs.corriere.core.data.audio.appcar.notifier.AppCarCreditsNotifierImpl
import it.rcs.corriere.core.data.audio.appcar.observer.AppCarCreditsAuthInvalidationObserver
import it.rcs.corriere.core.data.audio.appcar.repository.AppCarCreditsRepositoryImpl
import it.rcs.corriere.core.data.audio.appcar.store.AppCarWallSuppressionStoreImpl
import it.rcs.corriere.core.domain.audio.appcar.notifier.AppCarCreditsNotifier
import it.rcs.corriere.core.domain.audio.appcar.repository.AppCarCreditsRepository
import it.rcs.corriere.core.domain.audio.appcar.store.AppCarWallSuppressionStore
import it.rcs.corriere.core.domain.audio.appcar.usecase.CheckAppCarCreditsUseCase
import it.rcs.corriere.core.network.usermanager.appcar.api.AppCarCreditsApi
import it.rcs.corriere.core.network.usermanager.appcar.api.AppCarSignalApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * These keys must match the names used where the Retrofit instance, the app scope and the
 * properties are registered, or lookup fails at runtime.
 */
private const val USER_MANAGER_RETROFIT = "piano-um-retrofit"
private const val APP_SCOPE_QUALIFIER = "appScope"
private const val USER_MANAGER_BASE_URL_PROP = "USER_MANAGER_BASE_URL"
private const val APP_BUILD_PROP = "APP_BUILD"

val appCarCreditsDataModule: Module = module {
    // Both APIs come from one Retrofit instance, so they share its base URL and client setup.
    single<AppCarSignalApi> {
        get<Retrofit>(named(USER_MANAGER_RETROFIT)).create(AppCarSignalApi::class.java)
    }
    single<AppCarCreditsApi> {
        get<Retrofit>(named(USER_MANAGER_RETROFIT)).create(AppCarCreditsApi::class.java)
    }
    single { AppCarCreditsRemoteDataSource(get(), get()) }
    single { AppCarCreditsStateHolder() }
    // androidContext() works only if the Android context was passed to Koin at startup.
    single<AppCarWallSuppressionStore> { AppCarWallSuppressionStoreImpl(androidContext()) }
    single<AppCarCreditsNotifier> {
        AppCarCreditsNotifierImpl(
            get(),
            get(),
            get(),
            getProperty(USER_MANAGER_BASE_URL_PROP),
            getProperty(APP_BUILD_PROP),
        )
    }
    single<AppCarCreditsRepository> {
        AppCarCreditsRepositoryImpl(
            get(),
            get(),
            getProperty(USER_MANAGER_BASE_URL_PROP),
        )
    }
    single { CheckAppCarCreditsUseCase(get()) }
    single {
        AppCarCreditsAuthInvalidationObserver(
            get(),
            get(),
            get(named(APP_SCOPE_QUALIFIER)),
        )
    }
}
