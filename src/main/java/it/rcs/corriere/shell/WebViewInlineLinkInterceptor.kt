package it.rcs.corriere.shell

import androidx.compose.runtime.Immutable

import it.rcs.corriere.shell.deeplink.WebViewDeeplinkInterceptor

/** Lets [WebViewDeeplinkInterceptor] decide whether an inline link click is handled in-app. */
@Immutable
public class WebViewInlineLinkInterceptor(
  receiver: WebViewDeeplinkInterceptor,
) : (String) -> Boolean by { url -> receiver.intercept(url) }
