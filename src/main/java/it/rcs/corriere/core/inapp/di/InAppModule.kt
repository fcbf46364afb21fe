package it.rcs.corriere.core.inapp.di

import it.rcs.corriere.core.inapp.api.InAppApi
import it.rcs.corriere.core.inapp.api.InAppApiImpl
import it.rcs.corriere.core.inapp.cache.InAppCache
import it.rcs.corriere.core.inapp.cache.InAppCacheImpl
import it.rcs.corriere.core.inapp.compat.RCSInAppCompat
import it.rcs.corriere.core.inapp.config.InAppConfig
import it.rcs.corriere.core.inapp.network.InAppRetrofitFactory
import it.rcs.corriere.core.inapp.network.InAppService
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module for the InApp integration.
 * Provides the Retrofit service, cache, API facade and compatibility facade.
 */
val inAppModule =
    module {
        // InApp Service (Retrofit built on the injected OkHttpClient)
        single<InAppService> {
            // OkHttpClient and InAppConfig are not defined in this module, so another loaded
            // module must provide them, or Koin fails when these singletons are first resolved.
            val okHttpClient = get<OkHttpClient>()
            val retrofit = InAppRetrofitFactory.create(okHttpClient)
            retrofit.create(InAppService::class.java)
        }

        // InApp Cache
        single<InAppCache> {
            // Cache files go under the app's internal files directory.
            InAppCacheImpl(androidContext().filesDir)
        }

        // InApp API (HTTP facade)
        single<InAppApi> {
            InAppApiImpl(
                service = get(),
                config = get(),
                cache = get(),
            )
        }

        // Compatibility facade
        factory {
            // A factory builds a new compat object per injection, but every instance wraps the
            // same singleton InAppApi.
            RCSInAppCompat(inAppApi = get())
        }
    }
