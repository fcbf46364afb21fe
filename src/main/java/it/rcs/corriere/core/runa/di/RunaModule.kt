/*
 * Koin definitions build the Runa stack in dependency order: one RunaService from a Retrofit
 * instance on the shared OkHttpClient and the RunaConfig base URL, then one RunaApiImpl over that
 * service.
 */
package it.rcs.corriere.core.runa.di

import it.rcs.corriere.core.runa.api.RunaApi
import it.rcs.corriere.core.runa.api.RunaApiImpl
import it.rcs.corriere.core.runa.compat.RCSRunaCompat
import it.rcs.corriere.core.runa.config.RunaConfig
import it.rcs.corriere.core.runa.network.RunaRetrofitFactory
import it.rcs.corriere.core.runa.network.RunaService
import okhttp3.OkHttpClient
import org.koin.dsl.module

val runaModule = module {
    single<RunaService> {
        RunaRetrofitFactory.create(get<OkHttpClient>(), get<RunaConfig>().baseUrl)
            .create(RunaService::class.java)
    }

    single<RunaApi> { RunaApiImpl(get<RunaService>(), get<RunaConfig>()) }

    // As a factory, each injection gets a new wrapper around the shared RunaApi.
    factory<RCSRunaCompat> { RCSRunaCompat(get<RunaApi>()) }
}
