/*
 * Uses the same delegation as InternalWebViewInterceptFunction: a separate type that wraps
 * WebViewDeeplinkInterceptor.intercept as (String) -> Boolean.
 */
package it.rcs.corriere.navigation

import it.rcs.corriere.shell.deeplink.WebViewDeeplinkInterceptor

internal class SectionDetailWebViewInterceptFunction(
    private val interceptor: WebViewDeeplinkInterceptor,
) : (String) -> Boolean by interceptor::intercept
