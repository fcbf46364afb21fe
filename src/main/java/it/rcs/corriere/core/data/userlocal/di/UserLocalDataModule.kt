package it.rcs.corriere.core.data.userlocal.di

import android.location.Geocoder
import com.google.android.gms.location.LocationServices
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.userlocal.datasource.UserLocalDataStore
import it.rcs.corriere.core.data.userlocal.datasource.UserLocalRemoteDataSource
import it.rcs.corriere.core.data.userlocal.decorator.StructureLocalDecoratorImpl
import it.rcs.corriere.core.data.userlocal.holder.UserLocalStateHolder
import it.rcs.corriere.core.data.userlocal.location.CompleteLocationPermissionFlowUseCase
import it.rcs.corriere.core.data.userlocal.location.DeviceLocationResolver
import it.rcs.corriere.core.data.userlocal.location.LocationPermissionGateImpl
import it.rcs.corriere.core.data.userlocal.observer.UserLocalAuthInvalidationObserver
import it.rcs.corriere.core.data.userlocal.repository.UserLocalRepositoryImpl
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.userlocal.decorator.StructureLocalDecorator
import it.rcs.corriere.core.domain.userlocal.permission.LocationPermissionGate
import it.rcs.corriere.core.domain.userlocal.repository.UserLocalRepository
import it.rcs.corriere.core.domain.userlocal.usecase.MaybeRefreshUserLocalUseCase
import it.rcs.corriere.core.domain.userlocal.usecase.RefreshUserLocalUseCase
import it.rcs.corriere.core.domain.userlocal.usecase.ResolveUserLocalUseCase
import it.rcs.corriere.core.network.hpsettings.api.HpSettingsApi
import it.rcs.corriere.core.network.hpsettings.api.SaveSettingsApi
import it.rcs.corriere.core.network.localsections.api.LocalSectionsApi
import java.util.Locale
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Must match the qualifier of the Retrofit declared for the User Manager, or resolving the two
 * settings APIs fails.
 */
private const val USER_MANAGER_RETROFIT = "piano-um-retrofit"
/**
 * Must match the name under which the application CoroutineScope is declared.
 */
private const val APP_SCOPE_QUALIFIER = "appScope"

/**
 * Chiave della proprieta' Koin che contiene il base URL del backend User Manager
 * passato al repository user-local.
 */
const val USER_LOCAL_BASE_URL_PROP = "USER_MANAGER_BASE_URL"

/**
 * Wiring Koin del modulo **User Local**: API remote, data store, stato, risoluzione
 * della posizione del dispositivo, repository, use case, decoratore della struttura
 * e observer dell'invalidazione dell'autenticazione.
 */
val userLocalDataModule: Module = module {
    // HpSettingsApi reso dal Retrofit qualificato del User Manager.
    single<HpSettingsApi> { get<Retrofit>(named(USER_MANAGER_RETROFIT)).create(HpSettingsApi::class.java) }
    // SaveSettingsApi reso dal Retrofit qualificato del User Manager.
    single<SaveSettingsApi> { get<Retrofit>(named(USER_MANAGER_RETROFIT)).create(SaveSettingsApi::class.java) }
    // LocalSectionsApi reso dal Retrofit standard.
    single<LocalSectionsApi> { get<Retrofit>().create(LocalSectionsApi::class.java) }

    single { UserLocalRemoteDataSource(hpSettingsApi = get(), localSectionsApi = get(), saveSettingsApi = get()) }
    single { UserLocalDataStore(androidContext()) }
    single { UserLocalStateHolder() }
    // Client FusedLocationProvider per il fix del dispositivo.
    single { LocationServices.getFusedLocationProviderClient(androidContext()) }
    // Risolutore della localita' del dispositivo. Il Geocoder viene creato solo se
    // disponibile sul dispositivo, altrimenti il provider restituisce null.
    single {
        // The observeBaseOrarie lambda resolves UserLocalRepository lazily, on each call, because
        // the repository itself needs this resolver; resolving it eagerly here would make a
        // circular definition. The geocoder lambda builds a new Geocoder on every call.
        DeviceLocationResolver(
            locationPermissionChecker = get(),
            fusedLocationProviderClient = get(),
            geocoderProvider = { if (Geocoder.isPresent()) Geocoder(androidContext(), Locale.ITALIAN) else null },
            availableLocalsProvider = { get<UserLocalRepository>().observeAvailableLocals() },
        )
    }

    single<LocationPermissionGate> { LocationPermissionGateImpl(permissionChecker = get(), dataStore = get(), userLocalRepository = get()) }

    single { CompleteLocationPermissionFlowUseCase(dataStore = get(), refreshUserLocal = get()) }

    // L'AuthState corrente viene letto dall'holder a ogni invocazione del provider.
    single<UserLocalRepository> {
        // The holder is resolved once, but the lambda reads authState.value on every call, so the
        // repository always sees the current state rather than the one at creation.
        val authStateHolder = get<AuthStateHolder>()
        // getProperty without a default throws if USER_MANAGER_BASE_URL is not among the Koin
        // properties, so creating the repository fails.
        UserLocalRepositoryImpl(
            remote = get(),
            dataStore = get(),
            holder = get<UserLocalStateHolder>(),
            userManagerBaseUrl = getProperty(USER_LOCAL_BASE_URL_PROP),
            currentAuthStateProvider = { authStateHolder.authState.value },
            bootstrapRepository = get<BootstrapRepository>(),
            deviceLocationResolver = get(),
        )
    }

    single { ResolveUserLocalUseCase(repository = get()) }

    single { RefreshUserLocalUseCase(authStateFlow = get(), bootstrapRepository = get(), resolveUserLocal = get()) }

    single { MaybeRefreshUserLocalUseCase(authStateFlow = get(), userLocalRepository = get(), refreshUserLocal = get()) }

    single<StructureLocalDecorator> {
        StructureLocalDecoratorImpl(
            bootstrapRepository = get(),
            userLocalRepository = get(),
        )
    }

    // Observer eseguito nello scope di coroutine applicativo.
    single {
        // Koin creates singles on first resolution, so this observer starts only once something
        // requests it.
        UserLocalAuthInvalidationObserver(
            authStateHolder = get(),
            bootstrapRepository = get(),
            resolveUserLocalUseCase = get(),
            appScope = get(named(APP_SCOPE_QUALIFIER)),
        )
    }
}
