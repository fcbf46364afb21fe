/*
 * Registers the Nielsen graph in Koin: one client built on the Android application, one service
 * wrapping it, and one bootstrapper that is also exposed as a ConsentAwareSdkBootstrapper.
 */
package it.rcs.corriere.core.nielsen.di

import it.rcs.corriere.core.common.consent.ConsentAwareSdkBootstrapper
import it.rcs.corriere.core.domain.nielsen.NielsenService
import it.rcs.corriere.core.domain.nielsen.usecase.GetNielsenOptOutUrlUseCase
import it.rcs.corriere.core.nielsen.NielsenAppMetadata
import it.rcs.corriere.core.nielsen.NielsenConfig
import it.rcs.corriere.core.nielsen.NielsenServiceImpl
import it.rcs.corriere.core.nielsen.bootstrap.NielsenBootstrapper
import it.rcs.corriere.core.nielsen.internal.DefaultNielsenSdkClient
import it.rcs.corriere.core.nielsen.internal.NielsenSdkClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Modulo Koin di Nielsen: registra [NielsenSdkClient] ([DefaultNielsenSdkClient]),
 * [NielsenService] ([NielsenServiceImpl]), [NielsenBootstrapper] e
 * [GetNielsenOptOutUrlUseCase].
 */
private val nielsenModule = module {
    single<NielsenSdkClient> { DefaultNielsenSdkClient(androidApplication()) }
    single<NielsenService> {
        // NielsenConfig and NielsenAppMetadata are not declared in this module, so resolving the
        // service fails unless another loaded module provides them.
        NielsenServiceImpl(get<NielsenSdkClient>(), get<NielsenConfig>(), get<NielsenAppMetadata>())
    }
    single { NielsenBootstrapper(get<NielsenService>()) } bind ConsentAwareSdkBootstrapper::class
    // factory builds a new use case on each request, and every one of them shares the single
    // service instance.
    factory { GetNielsenOptOutUrlUseCase(get<NielsenService>()) }
}

fun getNielsenModule(): Module = nielsenModule
