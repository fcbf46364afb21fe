/*
 * Exposes the interceptor's intercept as a plain (String) -> Boolean, using Kotlin delegation to a
 * bound method reference.
 */
package it.rcs.corriere.navigation

import it.rcs.corriere.shell.deeplink.WebViewDeeplinkInterceptor

internal class InternalWebViewInterceptFunction(
    private val interceptor: WebViewDeeplinkInterceptor,
) : (String) -> Boolean by interceptor::intercept
