/*
 * Builds an OkHttp logging interceptor whose verbosity follows the debug flag.
 */
package it.rcs.corriere.core.network.interceptor

import okhttp3.logging.HttpLoggingInterceptor

object LoggingInterceptorFactory {
    fun create(isDebug: Boolean): HttpLoggingInterceptor {
        // Debug builds log full headers and bodies; otherwise nothing is logged.
        val level = if (isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        return HttpLoggingInterceptor().apply { this.level = level }
    }
}
