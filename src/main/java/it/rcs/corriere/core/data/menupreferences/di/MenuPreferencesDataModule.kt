/*
 * Registers the menu preferences data layer as Koin singletons: a remote source over two settings
 * APIs, a local store tied to the Android context, a state holder, and a repository that combines
 * them with auth, bootstrap and local user data. An effective menu order provider and an auth
 * invalidation observer are built on top, and both share the app coroutine scope resolved by
 * qualifier. None of these singles is marked to be created at start, so each is built only when
 * first resolved.
 */
package it.rcs.corriere.core.data.menupreferences.di

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.menupreferences.composer.EffectiveMenuOrderProvider
import it.rcs.corriere.core.data.menupreferences.datasource.MenuPreferencesDataStore
import it.rcs.corriere.core.data.menupreferences.datasource.MenuPreferencesRemoteDataSource
import it.rcs.corriere.core.data.menupreferences.holder.MenuPreferencesStateHolder
import it.rcs.corriere.core.data.menupreferences.observer.MenuPreferencesAuthInvalidationObserver
import it.rcs.corriere.core.data.menupreferences.repository.MenuPreferencesRepositoryImpl
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.menupreferences.repository.MenuPreferencesRepository
import it.rcs.corriere.core.domain.menupreferences.usecase.ResolveMenuOrderUseCase
import it.rcs.corriere.core.domain.menupreferences.usecase.ResolveMenuPreferencesUseCase
import it.rcs.corriere.core.domain.structure.pinned.PinnedSectionsSource
import it.rcs.corriere.core.domain.userlocal.repository.UserLocalRepository
import it.rcs.corriere.core.network.hpsettings.api.HpSettingsApi
import it.rcs.corriere.core.network.hpsettings.api.SaveSettingsApi
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin module for the Menu Preferences data layer. [HpSettingsApi] and [SaveSettingsApi]
 * are not declared here; the module that provides them must be loaded alongside this one.
 */
val menuPreferencesDataModule: Module = module {
    single {
        MenuPreferencesRemoteDataSource(
            get<HpSettingsApi>(),
            get<SaveSettingsApi>(),
        )
    }
    single { MenuPreferencesDataStore(androidContext()) }
    // One instance is shared by every component that resolves this type.
    single { MenuPreferencesStateHolder() }
    single<MenuPreferencesRepository> {
        // The holder is resolved once, when the repository is built, so the lambda below only
        // reads its current value.
        val authStateHolder = get<AuthStateHolder>()
        // The base URL is read without a default, so the Koin property must be set before the
        // repository is first resolved.
        MenuPreferencesRepositoryImpl(
            get<MenuPreferencesRemoteDataSource>(),
            get<MenuPreferencesDataStore>(),
            get<MenuPreferencesStateHolder>(),
            getProperty<String>(MENU_PREFS_USER_MANAGER_BASE_URL_PROP),
            // Reads the current auth state lazily, at each call.
            { authStateHolder.authState.value },
            get<BootstrapRepository>(),
            get<UserLocalRepository>(),
        )
    }
    single {
        // The untyped get() calls take their type from the matching constructor parameter.
        EffectiveMenuOrderProvider(
            menuPreferencesHolder = get(),
            pinnedSectionsSource = get<PinnedSectionsSource>(),
            resolveMenuOrder = get<ResolveMenuOrderUseCase>(),
            bootstrapRepository = get(),
            appScope = get<CoroutineScope>(named(APP_SCOPE_QUALIFIER)),
        )
    }
    single {
        // Shares the same repository singleton as every other consumer, not a copy.
        MenuPreferencesAuthInvalidationObserver(
            authStateHolder = get<AuthStateHolder>(),
            bootstrapRepository = get<BootstrapRepository>(),
            resolveMenuPreferences = get<ResolveMenuPreferencesUseCase>(),
            menuPreferencesRepository = get<MenuPreferencesRepository>(),
            pinnedSectionsSource = get<PinnedSectionsSource>(),
            appScope = get<CoroutineScope>(named(APP_SCOPE_QUALIFIER)),
        )
    }
}

/**
 * Public so that the code that loads Koin properties can use the same key.
 */
const val MENU_PREFS_USER_MANAGER_BASE_URL_PROP = "USER_MANAGER_BASE_URL"

/**
 * Must equal the qualifier under which the app CoroutineScope is declared, or both lookups above
 * fail.
 */
private const val APP_SCOPE_QUALIFIER = "appScope"
