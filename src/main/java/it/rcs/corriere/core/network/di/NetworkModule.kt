/*
 * Builds one shared OkHttp client and one Retrofit instance and registers them as Koin singletons,
 * then creates each API interface from that Retrofit. Resolution runs from the logging interceptor
 * to the client, then to Retrofit, then to every service. All services therefore share one client,
 * its interceptors and its timeouts. Cxense settings are a separate singleton, read from a Koin
 * property with a fallback.
 */
package it.rcs.corriere.core.network.di

import it.rcs.corriere.core.network.RetrofitFactory
import it.rcs.corriere.core.network.bootstrap.api.AppCarConfigApi
import it.rcs.corriere.core.network.bootstrap.api.AudioPriceRulesConfigApi
import it.rcs.corriere.core.network.bootstrap.api.BootstrapApiService
import it.rcs.corriere.core.network.bootstrap.api.VersionControlApi
import it.rcs.corriere.core.network.cxense.api.CxenseWidgetApi
import it.rcs.corriere.core.network.cxense.config.CxenseConfig
import it.rcs.corriere.core.network.interceptor.InactivityTimeoutInterceptor
import it.rcs.corriere.core.network.interceptor.LoggingInterceptorFactory
import it.rcs.corriere.core.network.jwt.JwtTokenService
import it.rcs.corriere.core.network.managecookies.ManageCookiesApi
import it.rcs.corriere.core.network.poll.api.PollVoteApi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/** Koin property; when "true" the logging interceptor is created in debug mode. Defaults to "false". */
private const val PROP_IS_DEBUG = "IS_DEBUG"
/**
 * These connect, read and write limits apply to every request sent through the shared client.
 */
private const val CONNECT_TIMEOUT_SECONDS = 10L
private const val READ_TIMEOUT_SECONDS = 15L
private const val WRITE_TIMEOUT_SECONDS = 15L
private const val CXENSE_WIDGET_ENDPOINT_URL = "https://api.cxense.com/public/widget/data"
/** Koin property that replaces [CXENSE_WIDGET_ENDPOINT_URL] when set. */
private const val PROP_CXENSE_WIDGET_ENDPOINT_URL = "CXENSE_WIDGET_ENDPOINT_URL"
/** Read timeout for Cxense API (ms). */
private const val CXENSE_READ_TIMEOUT_MS = 8000L

val networkModule = module {
    single {
        // toBoolean() gives true only for "true", ignoring case, so values such as "1" or "yes"
        // leave debug mode off.
        val isDebug = getProperty(PROP_IS_DEBUG, "false").toBoolean()
        LoggingInterceptorFactory.create(isDebug)
    }
    // OkHttp runs application interceptors in the order they are added, so logging sees each
    // request before InactivityTimeoutInterceptor does.
    single<OkHttpClient> {
        OkHttpClient.Builder()
            .addInterceptor(get<HttpLoggingInterceptor>())
            .addInterceptor(InactivityTimeoutInterceptor())
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
    }
    single {
        // Every service below is created from this one Retrofit.
        RetrofitFactory.create(get<OkHttpClient>())
    }
    single {
        get<Retrofit>().create(BootstrapApiService::class.java)
    }
    single {
        get<Retrofit>().create(AppCarConfigApi::class.java)
    }
    single {
        get<Retrofit>().create(AudioPriceRulesConfigApi::class.java)
    }
    single {
        get<Retrofit>().create(PollVoteApi::class.java)
    }
    single {
        get<Retrofit>().create(VersionControlApi::class.java)
    }
    single {
        get<Retrofit>().create(ManageCookiesApi::class.java)
    }
    single {
        get<Retrofit>().create(JwtTokenService::class.java)
    }
    single {
        // If the Koin property is set, it replaces the default endpoint. The timeout is given in
        // milliseconds, unlike the seconds used for the client.
        CxenseConfig(
            getProperty(PROP_CXENSE_WIDGET_ENDPOINT_URL, CXENSE_WIDGET_ENDPOINT_URL),
            CXENSE_READ_TIMEOUT_MS,
        )
    }
    single {
        // This service still comes from the shared Retrofit and its client.
        get<Retrofit>().create(CxenseWidgetApi::class.java)
    }
}
