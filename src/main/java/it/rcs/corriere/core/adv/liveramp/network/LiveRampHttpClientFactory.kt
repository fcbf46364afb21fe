package it.rcs.corriere.core.adv.liveramp.network

import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Derives an OkHttp client from the shared one with every `okhttp3.logging.*`
 * interceptor and network interceptor removed, keeping the rest of the shared
 * client's configuration.
 */
internal object LiveRampHttpClientFactory {

    private const val LOGGING_PACKAGE_PREFIX = "okhttp3.logging"

    fun withoutLogging(shared: OkHttpClient): OkHttpClient {
        val builder = shared.newBuilder()
        // The builder holds its own interceptor lists, so removing here leaves the shared client
        // unchanged.
        builder.interceptors().removeAll { interceptor -> interceptor.isLoggingInterceptor() }
        builder.networkInterceptors().removeAll { interceptor -> interceptor.isLoggingInterceptor() }
        return builder.build()
    }

    /**
     * Matching by class name means the logging library need not be on the classpath.
     */
    private fun Interceptor.isLoggingInterceptor(): Boolean =
        javaClass.name.startsWith(LOGGING_PACKAGE_PREFIX)
}
